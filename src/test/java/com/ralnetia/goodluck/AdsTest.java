/*
 * Robolectric tests of banner and native ad display, click counting and the daily limit, the
 * notice and manual dialogs, and the waits on the loading and searching screens. They drive the
 * app through the TestApp helpers and the ContentsTest and LottoTest openers. searching reaches
 * into the "Searching" dialog fragment and returns null once it is gone. clicks seeds the
 * "ClickAD" preferences with made-up click records. The tests share MyApplication.myApp and static
 * flags such as SearchingDialogFragment.bling, and set those flags where a test depends on them.
 */
package com.ralnetia.goodluck;

import static com.ralnetia.goodluck.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralnetia.goodluck.methods.Mds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Only valid for a ContentsActivity; a missing "Searching" fragment gives null, which the
     * tests use to check that the dialog closed.
     */
    static View searching(Activity activity, int id) {
        DialogFragment dialog = (DialogFragment) ((ContentsActivity) activity).getSupportFragmentManager().findFragmentByTag("Searching");
        return dialog == null ? null : dialog.getView().findViewById(id);
    }

    /**
     * Writes count records into slots 0 to count-1, slot i dated hoursAgo hours plus i+1 minutes
     * back. For example, clicks(2, 25) dates slot 0 at 25h1m ago and slot 1 at 25h2m ago. Later
     * calls overwrite the same low slots.
     */
    static void clicks(int count, long hoursAgo) {
        SharedPreferences.Editor editor = MyApplication.myApp.getSharedPreferences("ClickAD", 0).edit();
        for (int i = 0; i < count; i++) {
            editor.putLong("ClickADTime_" + i, System.currentTimeMillis() - hoursAgo * 3600000 - (i + 1) * 60000);
            editor.putString("ClickADType_" + i, "benner");
        }
        // commit writes synchronously, so reads right after see the records.
        editor.commit();
    }

    @Test
    public void bannersShowOnceLoaded() {
        MainActivity main = startMain();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        // Both the contents screen and the lotto screen must show a visible banner with the
        // colorMain background.
        for (Activity activity : new Activity[] { ContentsTest.open(main, R.id.main_view, 0), LottoTest.open(main) }) {
            idle();
            View banner = activity.findViewById(R.id.adView);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(activity.getResources().getColor(R.color.colorMain), ((ColorDrawable) banner.getBackground()).getColor());
        }
    }

    @Test
    public void searchingDialogRotatesTheNativeAdsAndTheInterstitial() {
        MainActivity main = startMain();
        wifi();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        ContentsActivity contents = ContentsTest.open(main, R.id.main_view, 0);
        // Each search opens the dialog again. The native ad slot cycles through three states (a
        // Google native view, the Facebook placeholder text, then empty), and the sixth search
        // goes to the interstitial instead.
        for (int search = 0; search < 6; search++) {
            clickCard(contents, R.id.menu_view, 0);
            FrameLayout frame = (FrameLayout) searching(contents, R.id.fl_adplaceholder);
            idleFor(8);
            if (search == 5) {
                // The interstitial, loaded on the first interstitial turn, is shown and closes the dialog.
                assertEquals(3, MyApplication.myApp.mInterstitialAdgo.nClick);
                assertNull(searching(contents, R.id.fl_adplaceholder));
                break;
            }
            if (search % 3 == 0)
                assertTrue(frame.getChildAt(0) instanceof UnifiedNativeAdView);
            else if (search % 3 == 1)
                assertEquals("facebook-native-ad-unit-placeholder", ((TextView) frame.getChildAt(0)).getText());
            else
                assertEquals(0, frame.getChildCount());
            // After the wait the dialog reads "완료", and its first button closes it.
            assertEquals("완료", ((TextView) searching(contents, R.id.textView)).getText());
            searching(contents, R.id.dialog_confirm_btn1).performClick();
            idle();
            assertNull(searching(contents, R.id.fl_adplaceholder));
        }
    }

    @Test
    public void aClosedSearchingDialogStopsItsTimerAndOneWithoutAdsClosesInTheBackground() {
        // bling is cleared up front because other tests may leave it set.
        SearchingDialogFragment.bling = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MyApplication.myApp.startSearchingDialogFragment(main, false);
        idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Searching")).dismiss();
        idle();
        MyApplication.myApp.startSearchingDialogFragment(main, false);
        idle();
        controller.pause().stop();
        idleFor(11);
        assertFalse(SearchingDialogFragment.bling);
    }

    @Test
    public void textHelpersGiveBackWhatTheyCannotChange() {
        // Replacing text with itself, or replacing an empty pattern, must give the input back
        // unchanged; splitting on an empty separator gives one part.
        assertEquals("abc", Mds.replace("abc", "b", "b").toString());
        assertEquals("abc", Mds.replaceAll("abc", "b", "b").toString());
        assertEquals("abc", Mds.replaceAll("abc", "", "-").toString());
        assertEquals(1, Mds.split("abc", "").length);
    }

    @Test
    public void clicksAreCountedAndAHundredADayStopTheAds() {
        MainActivity main = startMain();
        wifi();
        addSaju("홍길동", 2000, 0, 1, 10, 0, 1);
        ContentsActivity contents = ContentsTest.open(main, R.id.today_view, 0);
        FrameLayout frame = (FrameLayout) searching(contents, R.id.fl_adplaceholder);
        ((ViewGroup) frame.getChildAt(0)).getChildAt(0).performClick();
        idleFor(1);
        assertEquals("완료", ((TextView) searching(contents, R.id.textView)).getText());
        contents.findViewById(R.id.adView).performClick();
        SharedPreferences prefs = MyApplication.myApp.getSharedPreferences("ClickAD", 0);
        assertEquals("Interstitial", prefs.getString("ClickADType_0", "-"));
        assertEquals("benner", prefs.getString("ClickADType_1", "-"));
        assertFalse(MyApplication.myApp.GetOnedayAD());
        assertEquals(20, MyApplication.myApp.getsumAD());

        // A hundred records from 25 hours ago lie outside the day and do not set the daily limit.
        clicks(100, 25);
        assertFalse(MyApplication.myApp.GetOnedayAD());
        // Ninety-nine fresh records plus one more banner click reach a hundred within the day,
        // which switches GetOnedayAD and OPEN_AD on.
        clicks(99, 0);
        contents.findViewById(R.id.adView).performClick();
        assertTrue(MyApplication.myApp.GetOnedayAD());
        assertTrue(MyApplication.OPEN_AD);

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // With ads switched off, the loading text gains a trailing "o".
        assertEquals("로딩 중...o", ((TextView) loading.findViewById(R.id.textView)).getText());
        SearchingDialogFragment.bling = false;
        contents = ContentsTest.open(main, R.id.today_view, 1);
        // With ads off, the banner is gone and the native slot stays empty, yet the search still
        // completes.
        assertEquals(View.GONE, contents.findViewById(R.id.adView).getVisibility());
        assertEquals(0, ((FrameLayout) searching(contents, R.id.fl_adplaceholder)).getChildCount());
        idleFor(8);
        assertTrue(((TextView) searching(contents, R.id.textView)).getText().toString().startsWith("완료"));
    }

    @Test
    public void pastTwoHundredClicksTheOldestSlotIsReused() {
        startMain();
        // Slot i is dated i+1 minutes earlier, so slot 199 (30h200m ago) is the oldest. The new
        // click must land there while slot 198 keeps its old time.
        clicks(200, 30);
        MyApplication.myApp.SetBannerClickAD();
        SharedPreferences prefs = MyApplication.myApp.getSharedPreferences("ClickAD", 0);
        assertTrue(System.currentTimeMillis() - prefs.getLong("ClickADTime_199", 0) < 60000);
        assertTrue(System.currentTimeMillis() - prefs.getLong("ClickADTime_198", 0) > 30 * 3600000L);
    }

    @Test
    public void noticeShowsOncePerVersionAndTheManualMarksItself() {
        MainActivity main = startMain();
        DialogFragment notice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("notice");
        String message = ((TextView) notice.getView().findViewById(R.id.dialog_confirm_msg)).getText().toString();
        // The notice text is framed by two fixed star lines.
        assertTrue(message.startsWith("**********|**********\n"));
        assertTrue(message.endsWith("\n**********|**********"));

        clickCard(main, R.id.tool_view, 5);
        DialogFragment manual = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("manual");
        ViewGroup layout = manual.getView().findViewById(R.id.dialog_confirm_layout);
        // Tool card 5 opens the manual, whose last child is its image. The version "1.0.0" is
        // stored under "_NoView1" in the activity's preferences.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof android.widget.ImageView);
        assertEquals("1.0.0", main.getPreferences(0).getString("_NoView1", "-"));
        manual.getView().findViewById(R.id.dialog_confirm_btn1).performClick();
        idle();

        main = startMain();
        notice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("notice");
        // Confirming the notice on this start means the next start shows none.
        notice.getView().findViewById(R.id.dialog_confirm_btn1).performClick();
        idle();
        assertNull(startMain().getSupportFragmentManager().findFragmentByTag("notice"));
    }

    @Test
    public void loadingAndSearchingScreensWaitForTheirState() {
        startMain();
        // With global ad state 0, back is ignored and the loading screen closes only after the
        // longer wait.
        MyApplication.myApp.setGlobalAd(0);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idleFor(5);
        loading.onBackPressed();
        assertFalse(loading.isFinishing());
        idleFor(6);
        assertTrue(loading.isFinishing());

        loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // With global ad state 1, the loading screen closes within the shorter wait.
        MyApplication.myApp.setGlobalAd(1);
        idleFor(3);
        assertTrue(loading.isFinishing());

        // The searching screen keeps waiting while SEARCH_ING is set and closes after SEARCH_OK.
        MyApplication.myApp.setGlobalSEARCH(MyApplication.SEARCH_ING);
        SearchingActivity search = Robolectric.buildActivity(SearchingActivity.class).setup().get();
        assertEquals("검색 중...", ((TextView) search.findViewById(R.id.textView)).getText());
        idleFor(5);
        assertFalse(search.isFinishing());
        MyApplication.myApp.setGlobalSEARCH(MyApplication.SEARCH_OK);
        idleFor(3);
        assertTrue(search.isFinishing());
    }
}
