package me.winds.widget.usage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.winds.widget.R;

/**
 * The title bar of a screen: a back arrow (R.id.iv_title_left) that finishes the activity, a left
 * text (R.id.tv_title_left, hidden until set), the centred title (R.id.tv_title_center), a right
 * text (R.id.tv_title_right) and a right image (R.id.iv_title_right), both hidden until used.
 */
public class TitleView extends FrameLayout {

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wrapper_title_view, this, true);
        findViewById(R.id.iv_title_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Sets the centred title.
     */
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_title_center)).setText(title);
    }

    /**
     * Sets the centred title (same as setTitle).
     */
    public void setCenterText(CharSequence title) {
        setTitle(title);
    }

    /**
     * Sets the text of one of the title's text views and shows it.
     */
    public void setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(VISIBLE);
    }

    /**
     * Shows (VISIBLE) or hides (GONE) one of the title's views.
     */
    public void setVisible(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? VISIBLE : GONE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
