/*
 * Two-button tip dialog whose description is HTML with in-app links. Callers set the title,
 * description, link color and listener through the chained setters before showing it, because
 * onCreate reads title and description once, in initViews, to fill the views. initViews also
 * paints the rounded backgrounds and turns each HTML link into a ClickableSpan that opens
 * WikiBelreRenActivity with the link's URL. Both buttons notify the listener and then dismiss.
 * onStop drops the listener, so a dialog that is shown again needs setListener called again.
 */
package cn.belreren.etb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.other.WikiBelreRenActivity;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.ShapeDrawables;

public class TextTipDialog extends AlertDialog implements View.OnClickListener {

    private ConstraintLayout rootLayout;

    private View bottomView;

    private TextView laterBtn;

    private TextView nowBtn;

    private TextView titleView;

    private TextView descriptionView;

    private String title;

    private String description;

    private String linkColor;

    private Listener listener;

    private int width;

    private int height;

    private Context context;

    /**
     * width and height are passed unchanged to Window.setLayout in onCreate, so they are pixel
     * sizes.
     */
    public TextTipDialog(Context context, int width, int height) {
        super(context);

        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_text_tip);
        Window window = getWindow();
        if (null != window) {
            window.setLayout(width, height);
            // A transparent window background lets the rounded root drawable show in place of the
            // default frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dismissing stops the dialog, so the listener reference is dropped after each use; the
        // null checks in onClick cover the cleared state.
        this.listener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_later:
                if (null != listener) {
                    listener.onLater();
                }
                dismiss();
                break;

            case R.id.btn_now:
                if (null != listener) {
                    listener.onNow();
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    private void initViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.cl_root);
        bottomView = findViewById(R.id.v_bottom);
        laterBtn = (TextView) findViewById(R.id.btn_later);
        nowBtn = (TextView) findViewById(R.id.btn_now);
        titleView = (TextView) findViewById(R.id.tv_title);
        descriptionView = (TextView) findViewById(R.id.tv_description);

        rootLayout.setBackground(ShapeDrawables.createSolidRes(getContext(), R.color.white, 8));
        bottomView.setBackground(
                ShapeDrawables.createSolidWithRadii(
                        getContext(),
                        "#f9f9f9",
                        ShapeDrawables.buildCornerRadii(getContext(), 0.0f, 0.0f, 8.0f, 8.0f)));

        laterBtn.setBackground(ShapeDrawables.createSolid(getContext(), "#DDDDDD", 25));
        nowBtn.setBackground(ShapeDrawables.createGradient(getContext(), "#FFFE7902", "#FFFE521F", 25, GradientDrawable.Orientation.LEFT_RIGHT));

        titleView.setText(title);
        // A null or empty description is parsed as an empty string, so the description view ends
        // up empty.
        Spanned tempSpanned = Html.fromHtml(TextUtils.isEmpty(description) ? "" : description);
        descriptionView.setText(buildLinkText(tempSpanned));
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the links are drawn
        // but do nothing.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        laterBtn.setOnClickListener(this);
        nowBtn.setOnClickListener(this);
    }

    /**
     * This only stores the value; once onCreate has run, calling it no longer changes the shown
     * title, and the same holds for setDescription.
     */
    public TextTipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * linkColor is read each time a link is redrawn, so a change here takes effect on the next
     * redraw even after the dialog is built.
     */
    public TextTipDialog setLinkColor(String color) {
        this.linkColor = color;
        return this;
    }

    public TextTipDialog setDescription(String description) {
        this.description = description;
        return this;
    }

    public TextTipDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Replaces every URL span of the text with a clickable span that opens the link in-app.
     */
    private CharSequence buildLinkText(Spanned sourceText) {
        SpannableStringBuilder result = new SpannableStringBuilder(sourceText);
        // Example: a description with one anchor around the word docs parses to the text docs with
        // one URLSpan over 0 to 4, so one span is replaced; text without anchors yields an empty
        // array and is returned as is.
        URLSpan[] urlSpans = result.getSpans(0, sourceText.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            addClickableSpan(result, urlSpan);
        }
        return result;
    }

    private void addClickableSpan(SpannableStringBuilder builder, final URLSpan urlSpan) {
        // Start, end and flags are read before removeSpan because they are gone afterwards, and
        // the new span reuses them to cover the same characters.
        int start = builder.getSpanStart(urlSpan);
        int end = builder.getSpanEnd(urlSpan);
        int flags = builder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String originURL = urlSpan.getURL();
                DebugLog.info("etb_data", "originUrl------>>" + originURL);
                WikiBelreRenActivity.start(context, originURL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // An empty linkColor falls back to the orange_fe521f resource; any other value
                // must be a string that Color.parseColor accepts.
                ds.setColor(TextUtils.isEmpty(linkColor) ? context.getResources().getColor(R.color.orange_fe521f) : Color.parseColor(linkColor));
            }
        };
        builder.removeSpan(urlSpan);
        builder.setSpan(clickableSpan, start, end, flags);
    }

    public interface Listener {
        void onLater();

        void onNow();
    }
}
