package com.ralnetia.goodluck;

import androidx.fragment.app.DialogFragment;

/**
 * Base for dialogs that report a finished selection to an optional listener.
 */
public class SubDialogFragment extends DialogFragment {
  /**
   * Callback invoked when the dialog's selection is confirmed
   */
  public interface OnOKListener  {
    void OnOK(SubDialogFragment ss);		}

    OnOKListener OKListener = null;

    /**
     * Does nothing when no listener is set.
     */
    public void       SetOK(SubDialogFragment ss) {
        if  ( OKListener != null )      OKListener.OnOK(ss);
    }
}
