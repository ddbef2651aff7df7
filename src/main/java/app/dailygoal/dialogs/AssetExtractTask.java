package app.dailygoal.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.jalberex.learnkoreanlanguage.R;

import androidx.appcompat.app.AppCompatActivity;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a ZIP asset into the app's files directory and extracts it there.
 */
public final class AssetExtractTask extends AsyncTask<Void, Integer, Boolean> {

    public Context context;

    /**
     * Interface to be called when task finishes.
     */
    public Callback callback;

    /**
     * Progress dialog to display while unzipping items
     */
    public ProgressDialog progressDialog;

    public interface Callback {

        /**
         * Called when Unzip task finishes
         * @param wasSuccessful true if and only if task finished without error
         */
        void onExtractFinished(boolean wasSuccessful);
    }

    /**
     * Input ZIP file
     */
    public String fileName;

    /**
     * Optional password for ZIP file.
     */
    public char[] password;

    /**
     * Creates an AssetExtractTask with the given arguments.
     * @param context Activity that shows the progress dialog
     * @param fileName File to be extracted
     * @param callback Called after the extraction task finishes.
     */
    public AssetExtractTask(AppCompatActivity context, String fileName, Callback callback) {
        // Kept as a plain Context. The progress dialog below is built from the activity passed in,
        // since a dialog needs an activity window.
        this.context = context;
        this.fileName = fileName;
        // Read once here; a later change to LessonActivity.codeChars does not affect this task.
        this.password = LessonActivity.codeChars;
        this.callback = callback;

        progressDialog = new ProgressDialog(context,R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage("Please wait, preparing page");
        // Not cancelable, so the user cannot dismiss it during extraction; only onPostExecute
        // closes it.
        progressDialog.setCancelable(false);
    }

    @Override
    public final Boolean doInBackground(Void... args) {
        try {
            AssetManager assetManager = context.getAssets();

            // ZipFile reads from a file, so the asset stream is first copied into the files
            // directory under the same name.
            File file = copyStreamToFile(assetManager.open(fileName), fileName);
            // A failed copy leaves no file to extract.
            if (file == null) {
                return false;
            }

            try {
                final ZipFile zipFile = new ZipFile(file);

                // The password is applied only to encrypted archives.
                if (zipFile.isEncrypted()) {
                    zipFile.setPassword(password);
                }

                // Extracts into the root of the files directory, next to the copied ZIP.
                zipFile.extractAll(context.getFilesDir() + "/");

                return true;
            } catch (ZipException e) {
                e.printStackTrace();
            }

            return false;
        } catch (IOException e) {

            e.printStackTrace();

            return false;
        }
    }

    public final File copyStreamToFile(InputStream stream, String fileName) {

        File assetFile = new File(context.getFilesDir() + "/" + fileName);
        // Both streams are closed on success and on a failed read or write.
        try (InputStream input = stream; OutputStream output = new FileOutputStream(assetFile)) {
            byte[] buffer = new byte[1024];
            int size;
            // read returns -1 at end of stream, which ends the loop.
            while ((size = input.read(buffer)) > 0)
            {
                output.write(buffer, 0, size);
            }

            return assetFile;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public final void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        // Runs on the UI thread; the dialog is dismissed before the callback runs.
        progressDialog.dismiss();
        callback.onExtractFinished(success);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        progressDialog.show();
    }
}
