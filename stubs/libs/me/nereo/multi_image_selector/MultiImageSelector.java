// Stand-in for multi-image-selector: opens MultiImageSelectorActivity, which answers RESULT_OK with the picked file paths in the extra "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SELECT_COUNT = "max_select_count";
    static final String EXTRA_MULTI = "multi";
    static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    private boolean showCamera = true;
    private int count = 9;
    private boolean multi = true;
    private ArrayList<String> origin;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /** Paths shown as already picked; the answer holds the whole new selection. */
    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_SELECT_COUNT, count);
        intent.putExtra(EXTRA_MULTI, multi);
        if (origin != null) {
            intent.putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, origin);
        }
        // Starts the picker without first checking the storage read permission, whereas the
        // library's start shows a toast and does not open the picker when that permission is
        // missing.
        activity.startActivityForResult(intent, requestCode);
    }
}
