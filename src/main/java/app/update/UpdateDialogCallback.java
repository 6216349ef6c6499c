/*
 * Receives the downloader's cancel listener from ApkDownloader.start and stores it in the
 * checker's downloadDialog, ignoring null and any other type.
 */
package app.update;

class UpdateDialogCallback implements ApkDownloader.ResultCallback {
    final UpdateChecker checker;

    UpdateDialogCallback(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null && obj instanceof ApkDownloader.CancelCallback) {
            checker.downloadDialog = (ApkDownloader.CancelCallback) obj;
        }
    }
}
