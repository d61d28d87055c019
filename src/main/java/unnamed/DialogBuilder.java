/*
 * Counts app launches in its own preferences file and, once the count reaches the configured
 * number, can show a star-rating dialog. Callers set options on the nested builder and call build,
 * which records this launch. They then check isShowable before calling show. Two stored values
 * drive everything: the launch count, which only "not now" resets, and the done flag, which the
 * store path and a sent form set and which nothing clears.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * A dialog that asks for a rating once the app has been launched often enough. A high rating
 * opens the app's store page; a lower one opens a feedback form. Either ends the asking; "not
 * now" starts the count of launches again.
 */
public class DialogBuilder {
    private static final String PREFERENCES = "rating";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_DONE = "done";

    /**
     * The builder object itself is kept, not a copy, so changing options after build changes what
     * show uses.
     */
    private final DialogBuilderOptions options;
    private final SharedPreferences preferences;

    private DialogBuilder(DialogBuilderOptions options) {
        this.options = options;
        // Separate from the mirror's settings file; the launch count and the done flag persist
        // here across runs.
        this.preferences = options.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isShowable() {
        // Example with launchCount 3: the first two builds store 1 and 2, and the third stores 3,
        // which makes this true. Once done is stored it stays false whatever the count. If
        // launchCount is never set it is 0, and the dialog is showable from the first build.
        return !preferences.getBoolean(KEY_DONE, false) && preferences.getInt(KEY_LAUNCHES, 0) >= options.launchCount;
    }

    public void show() {
        final Context context = options.context;
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Whole steps only, so getRating yields 0 to 5 in units of one.
        ratingBar.setStepSize(1.0F);
        ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, options.accentColor)));
        FrameLayout stars = new FrameLayout(context);
        stars.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        SpannableString title = new SpannableString(options.title);
        // Colours are resource ids resolved here; the span colours the whole title.
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, options.titleColor)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(stars)
                .setPositiveButton(options.positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // With threshold 4, ratings of 4 and 5 go to the store and 1 to 3 go to
                        // the form; an untouched bar rates 0. If threshold is never set it is 0,
                        // and every rating goes to the store.
                        if (ratingBar.getRating() >= options.threshold) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                            // Done is stored only after startActivity returns, so an exception
                            // there leaves the prompt active.
                            markDone();
                        } else {
                            // The form path stores nothing yet. Cancelling the form leaves the
                            // count at or above the limit, so the next build is showable again.
                            showForm();
                        }
                    }
                })
                .setNegativeButton(options.negativeText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only the count is cleared, so with launchCount 3 the dialog is showable
                        // again after three more builds. Closing with back or an outside touch
                        // runs neither button and changes nothing.
                        preferences.edit().putInt(KEY_LAUNCHES, 0).apply();
                    }
                })
                .show();
        // The buttons exist only once the dialog is shown, so their colours are applied after
        // show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, options.positiveColor));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, options.negativeColor));
    }

    private void showForm() {
        final Context context = options.context;
        final EditText feedback = new EditText(context);
        feedback.setHint(options.formHint);
        final AlertDialog form = new AlertDialog.Builder(context)
                .setTitle(options.formTitle)
                .setView(feedback)
                .setPositiveButton(options.submitText, null)
                .setNegativeButton(options.cancelText, null)
                .show();
        // Set after show, so that an empty form is not dismissed by the click.
        form.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Text of only spaces counts as empty: the error is shown and the form stays open.
            String text = feedback.getText().toString().trim();
            if (text.isEmpty()) {
                feedback.setError(options.formHint);
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            // The chooser offers any app that sends plain text. The toast follows at once, not
            // after anything is sent.
            context.startActivity(Intent.createChooser(send, options.formTitle));
            Toast.makeText(context, options.feedbackText, Toast.LENGTH_SHORT).show();
            markDone();
            form.dismiss();
        });
    }

    /**
     * apply writes to disk in the background, but this preferences object sees the new value
     * immediately.
     */
    private void markDone() {
        preferences.edit().putBoolean(KEY_DONE, true).apply();
    }

    /**
     * Every setting starts at its Java default: 0 for the count, the threshold and the colour ids,
     * and null for the texts.
     */
    public static class DialogBuilderOptions {
        private final Context context;
        private int launchCount;
        private float threshold;
        private String title;
        private int titleColor;
        private String positiveText;
        private String negativeText;
        private int positiveColor;
        private int negativeColor;
        private String formTitle;
        private String formHint;
        private String submitText;
        private String cancelText;
        private String feedbackText;
        private int accentColor;

        public DialogBuilderOptions(Context context) {
            this.context = context;
        }

        public DialogBuilderOptions setLaunchCount(int launchCount) {
            this.launchCount = launchCount;
            return this;
        }

        public DialogBuilderOptions setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public DialogBuilderOptions setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilderOptions setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public DialogBuilderOptions setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public DialogBuilderOptions setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DialogBuilderOptions setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public DialogBuilderOptions setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public DialogBuilderOptions setFormTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public DialogBuilderOptions setFormHint(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public DialogBuilderOptions setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public DialogBuilderOptions setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public DialogBuilderOptions setFeedbackText(String feedbackText) {
            this.feedbackText = feedbackText;
            return this;
        }

        public DialogBuilderOptions setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        /**
         * Counts this launch and makes the dialog.
         */
        public DialogBuilder build() {
            DialogBuilder dialog = new DialogBuilder(this);
            // Each build counts as one launch, so building twice in one run adds two.
            dialog.preferences.edit().putInt(KEY_LAUNCHES, dialog.preferences.getInt(KEY_LAUNCHES, 0) + 1).apply();
            return dialog;
        }
    }
}
