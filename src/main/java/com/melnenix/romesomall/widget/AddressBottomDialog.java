/*
 * Shows an address selector from the jdaddressselector library as a screen-wide dialog pinned to
 * the bottom of the screen. Every constructor calls init, which creates the selector, makes its
 * view the dialog content and sizes the window. The static show helpers build the dialog with the
 * bottom_dialog style, attach an optional listener and display it. The listener and provider
 * setters simply forward to the selector.
 */
package com.melnenix.romesomall.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import chihane.jdaddressselector.AddressProvider;
import chihane.jdaddressselector.AddressSelector;
import chihane.jdaddressselector.OnAddressSelectedListener;

import com.melnenix.romesomall.R;

import mlxy.utils.Dev;

public class AddressBottomDialog extends Dialog {
    private AddressSelector selector;

    public AddressBottomDialog(Context context) {
        super(context, R.style.bottom_dialog);
        init(context);
    }

    public AddressBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public AddressBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public static AddressBottomDialog show(Context context) {
        return show(context, null);
    }

    /**
     * show(Context) routes through here with a null listener, so the selector is handed no
     * listener at all.
     */
    public static AddressBottomDialog show(Context context, OnAddressSelectedListener onAddressSelectedListener) {
        AddressBottomDialog dialog = new AddressBottomDialog(context);
        dialog.selector.setOnAddressSelectedListener(onAddressSelectedListener);
        dialog.show();
        return dialog;
    }

    private void init(Context context) {
        selector = new AddressSelector(context);
        setContentView(selector.getView());
        // The window attributes are read, edited and written back with setAttributes, because
        // editing the returned object alone does not resize the window.
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Dev.dp2px turns 256 dp into pixels for this context's screen density, so the panel keeps
        // the same physical height on different screens.
        wl.height = Dev.dp2px(context, 256);// 高度
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        selector.setOnAddressSelectedListener(onAddressSelectedListener);
    }

    public void setAddressProvider(AddressProvider provider) {
        selector.setAddressProvider(provider);
    }
}
