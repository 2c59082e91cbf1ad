/* Replacement for the AwesomeDialog library, outside code that no registry here serves: a small working dialog written from the app's calls. */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog built in code: a coloured circle holding the icon, the title and the message. Each
 * setter returns the dialog's own type, so that calls chain.
 */
public abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout layout;
    private final GradientDrawable circle = new GradientDrawable();
    private final ImageView icon;
    private final TextView title;
    private final TextView message;

    protected AwesomeDialogBuilder(Context context) {
        this.context = context;
        int padding = dp(16);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        circle.setShape(GradientDrawable.OVAL);
        icon = new ImageView(context);
        icon.setBackground(circle);
        icon.setPadding(padding, padding, padding, padding);
        layout.addView(icon, new LinearLayout.LayoutParams(dp(72), dp(72)));

        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        dialog.setContentView(layout);
    }

    public T setTitle(String text) {
        title.setText(text);
        return self();
    }

    public T setMessage(String text) {
        message.setText(text);
        return self();
    }

    public T setColoredCircle(int colorRes) {
        circle.setColor(color(colorRes));
        return self();
    }

    public T setDialogIconAndColor(int iconRes, int colorRes) {
        icon.setImageResource(iconRes);
        icon.setColorFilter(color(colorRes));
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    public T show() {
        dialog.show();
        return self();
    }

    protected int color(int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    protected int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
