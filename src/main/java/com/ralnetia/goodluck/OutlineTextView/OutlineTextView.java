/*
 * Text view that can draw an outline around its glyphs. The stroke flag, width and colour come
 * from the OutlineTextView styleable attributes, read once at inflation. When stroke is on, onDraw
 * draws the text twice: first as a stroke in the outline colour, then filled in the view's own
 * colours on top.
 */
package com.ralnetia.goodluck.OutlineTextView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralnetia.goodluck.R;

public class OutlineTextView extends AppCompatTextView {
    // 이 뷰의 아웃라인을 사용할건지 여부
    private boolean stroke = false;
    // 스트로크 선의굵기
    private float strokeWidth = 0.0f;
    // 스트로크 선의색상
    private int strokeColor;

    /**
     * This constructor never calls initView, so a view built in code keeps stroke false and draws
     * no outline.
     */
    public OutlineTextView(Context context) {
        super(context);
    }
    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The stroke width defaults to 0 and the colour to white.
     */
    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.OutlineTextView);
        stroke = ta.getBoolean(R.styleable.OutlineTextView_stroke,false);
        // The width goes straight to Paint.setStrokeWidth, so it is in pixels with no density
        // scaling.
        strokeWidth = ta.getFloat(R.styleable.OutlineTextView_strokeWidth,0);
        strokeColor = ta.getColor(R.styleable.OutlineTextView_strokeColor, Color.WHITE);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(stroke){
            // 외곽선을 먼저 그린 뒤 원래 색상으로 본문을 다시 그린다.
            ColorStateList states = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            // Restores the saved colours and FILL style; without this the second super.onDraw
            // would draw the glyphs in the outline colour.
            setTextColor(states);
        }
        // With stroke on, this fill pass is drawn over the stroke, so only the outer half of the
        // outline shows around each glyph.
        super.onDraw(canvas);
    }

}
