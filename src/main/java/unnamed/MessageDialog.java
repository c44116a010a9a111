/*
 * Builder that subclasses CommonDialog.Builder and adds only a constructor taking a Context, so
 * all dialog setup is inherited.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.base.view.CommonDialog;

/**
 * 只有标题和内容的提示弹窗
 */
public class MessageDialog {

    public static class Builder extends CommonDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
