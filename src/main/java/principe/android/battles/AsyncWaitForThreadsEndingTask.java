/*
 * Shows a non-cancelable horizontal progress dialog while a background thread waits a set number
 * of seconds, then restarts the game. onPreExecute shows the dialog at zero. doInBackground sleeps
 * one second per step and publishes the percentage done, and onProgressUpdate applies it on the UI
 * thread. onPostExecute dismisses the dialog and calls restartGame, so the context passed in must
 * be a BattleActivity.
 */
package principe.android.battles;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class AsyncWaitForThreadsEndingTask extends AsyncTask<Void, Integer, Boolean> implements DialogInterface.OnCancelListener
{
	private Context context = null;

	private int seconds = 0;

	private ProgressDialog progressDialog = null;

	public AsyncWaitForThreadsEndingTask(Context context, int seconds)
	{
		super();

		this.context = context;

		this.seconds = seconds;

		// The dialog is built in the constructor, so the task must be created on the UI thread
		// with an activity context.
		progressDialog = new ProgressDialog(this.context);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		progressDialog.setMessage(context.getResources().getString(R.string.battle_activity_loading_text) + "...");

		progressDialog.setOnCancelListener(this);

		progressDialog.setCancelable(false);

		progressDialog.setMax(100);
	}

	@Override
	protected Boolean doInBackground(Void... args)
	{
		for (int second = 0; second < seconds; second++)
		{
			try
			{
				Thread.sleep(1000L);
			}
			catch (InterruptedException e)
			{
			}

			// With 4 seconds this publishes 25, 50, 75 and 100. With 0 seconds the loop is
			// skipped, so nothing is divided by zero and the task finishes at once.
			publishProgress((second + 1) * 100 / seconds);
		}

		return true;
	}

	@Override
	protected void onProgressUpdate(Integer... percent)
	{
		progressDialog.setProgress(percent[0]);
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog.setProgress(0);

		progressDialog.show();
	}

	@Override
	protected void onPostExecute(Boolean completed)
	{
		if (completed)
		{
			progressDialog.dismiss();

			((BattleActivity) context).restartGame();
		}
	}

	public void onCancel(DialogInterface dialog)
	{
	}
}
