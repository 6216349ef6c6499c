/*
 * Handles the prompt's confirm button by creating an ApkDownloader for the captured URL, starting
 * it with the checker's dialogCallback, and closing the prompt.
 */
package app.update;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final UpdateChecker checker;
    final private String url;

    ConfirmClickListener(UpdateChecker checker, String url) {
        this.checker = checker;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        ApkDownloader appDownloader = new ApkDownloader(checker.context, url);
        appDownloader.start(checker.dialogCallback);
        checker.dialog.dismiss();
    }
}
