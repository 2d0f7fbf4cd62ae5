/*
 * Checks the static helpers in ApplicationUtilities one group at a time: date arithmetic on
 * dd-MM-yyyy strings, reading a web page line by line, sending and cancelling notifications,
 * dialogs that report clicks to the calling activity, and bitmap cropping and scaling. The web
 * test serves its own page on loopback, then stops the server to see the empty result. The dialog
 * test relies on the activity implementing DialogInterface.OnClickListener.
 */
package principe.android.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPendingIntent;

import principe.android.catchme.ApplicationStartUpActivity;

@RunWith(RobolectricTestRunner.class)
public class ApplicationUtilitiesTest
{
    /**
     * A caller's activity that answers the dialogs, as the library expects of it.
     */
    public static class AnsweringActivity extends Activity implements DialogInterface.OnClickListener
    {
        final List<Integer> answers = new ArrayList<Integer>();

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            answers.add(which);
        }
    }

    @Test
    public void dateArithmetic()
    {
        // Dates are dd-MM-yyyy and the result is end minus start in days.
        assertEquals(14, ApplicationUtilities.getDaysBetweenDates("01-03-2023", "15-03-2023"));
        // 2023 is not a leap year: 11 + 28 + 5 = 44; the same span in 2024 gives 45.
        assertEquals(44, ApplicationUtilities.getDaysBetweenDates("20-01-2023", "05-03-2023"));
        assertEquals(45, ApplicationUtilities.getDaysBetweenDates("20-01-2024", "05-03-2024"));
        // Across a year end: 16 days left in December plus 10 in January gives 26; 365 + 366 gives
        // 731 below.
        assertEquals(26, ApplicationUtilities.getDaysBetweenDates("15-12-2023", "10-01-2024"));
        assertEquals(731, ApplicationUtilities.getDaysBetweenDates("01-01-2023", "01-01-2025"));
        // Swapping the arguments gives a negative count.
        assertEquals(-26, ApplicationUtilities.getDaysBetweenDates("10-01-2024", "15-12-2023"));

        // Weekday index 0 is Monday, for dates before and after today.
        for (LocalDate date : new LocalDate[] { LocalDate.of(2024, 2, 29), LocalDate.of(2026, 12, 1), LocalDate.of(2027, 1, 1) })
        {
            // getWeekDay takes day, month and year as separate strings.
            assertEquals(date.getDayOfWeek().getValue() - 1, ApplicationUtilities.getWeekDay(String.format("%02d", date.getDayOfMonth()),
                    String.format("%02d", date.getMonthValue()), Integer.toString(date.getYear())));
        }

        // February 2024 starts on a Thursday and has 29 days.
        int[][] february = ApplicationUtilities.getMonthDaysArray("02", "2024");
        assertArrayEquals(new int[] { 0, 0, 0, 1, 2, 3, 4 }, february[0]);
        assertArrayEquals(new int[] { 26, 27, 28, 29, 0, 0, 0 }, february[4]);
        // The sixth row exists even when the month ends in the fifth, and all its cells are 0.
        assertArrayEquals(new int[7], february[5]);

        // The century rule: 1900 is not divisible by 400 and has no February 29, while 2000 does.
        assertFalse(ApplicationUtilities.isA29thFebruaryYear(1900));
        assertTrue(ApplicationUtilities.isA29thFebruaryYear(2000));
        assertTrue(ApplicationUtilities.isA29thFebruaryYear(2024));

        // In December the next month is January.
        LocalDate nextMonth = LocalDate.now().plusMonths(1);
        // getNextMonth returns a two-digit month string.
        assertEquals(String.format("%02d", nextMonth.getMonthValue()), ApplicationUtilities.getNextMonth());
        // The largest day in the next month's grid equals that month's length.
        assertEquals(nextMonth.lengthOfMonth(), Arrays.stream(ApplicationUtilities.getMonthDaysArray(ApplicationUtilities.getNextMonth(),
                Integer.toString(nextMonth.getYear()))).flatMapToInt(Arrays::stream).max().getAsInt());
    }

    @Test
    public void webPageLinesFromALoopbackServerAndNoneWhenNothingAnswers() throws Exception
    {
        // Port 0 on loopback gives a free port chosen by the system.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html>\n<body>catch me</body>\n</html>\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try
        {
            // Lines come back without their terminators, and the body's final newline adds no
            // empty line.
            assertEquals(Arrays.asList("<html>", "<body>catch me</body>", "</html>"), ApplicationUtilities.readSourceCodeFromHtmlWebPage(address));
        }
        finally
        {
            server.stop(0);
        }
        // Once the server is stopped, nothing answers and the result is an empty list, not an
        // exception.
        assertTrue(ApplicationUtilities.readSourceCodeFromHtmlWebPage(address).isEmpty());
    }

    @Test
    public void notificationIsSentWithItsTitleAndCancelled()
    {
        Activity activity = Robolectric.buildActivity(ApplicationStartUpActivity.class).setup().get();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        ApplicationUtilities.sendNotification(activity, 7, ApplicationStartUpActivity.class, R.drawable.application_main_icon,
                R.drawable.application_main_icon, "Catch them", "An invader is waiting", "Invader");
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Catch them", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Its tap opens the screen in a new task, through a pending intent that current Android
        // versions accept.
        ShadowPendingIntent opening = shadowOf(notification.contentIntent);
        // The tap opens through an immutable pending intent.
        assertTrue(opening.isImmutable());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opening.getSavedIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        ApplicationUtilities.cancelNotification(activity, 7);
        // After the cancel call, id 7 no longer maps to a notification.
        assertNull(shadowOf(manager).getNotification(7));
    }

    @Test
    public void dialogsAnswerTheActivityListener()
    {
        AnsweringActivity activity = Robolectric.buildActivity(AnsweringActivity.class).setup().get();

        // The negative button reports BUTTON_NEGATIVE to the activity.
        ApplicationUtilities.showQuestionAlertDialog(activity, "Question", "Go on?", "Yes", "No").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AlertDialog information = ApplicationUtilities.showInformationAlertDialog(activity, "Information", "Done", "OK");
        // The information dialog has only its positive button showing.
        assertEquals(View.GONE, information.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        information.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the information dialog's click be delivered before the list dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        ApplicationUtilities.showListSelectionAlertDialog(activity, "Pick", new String[] { "one", "two", "three" });
        // A list pick reports the item's index, here 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        assertEquals(Arrays.asList(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, 2), activity.answers);
    }

    @Test
    public void bitmapsAreSquaredAndScaledKeepingTheirRatio()
    {
        Context context = RuntimeEnvironment.getApplication();
        BitmapDrawable wide = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));

        // With true the bitmap is cropped square to the shorter side: 300 x 200 becomes 200 x 200;
        // with false the width stays 300.
        Bitmap rounded = ApplicationUtilities.getRoundedCornerBitmap(wide, true);
        assertEquals(200, rounded.getWidth());
        assertEquals(200, rounded.getHeight());
        assertEquals(300, ApplicationUtilities.getRoundedCornerBitmap(wide, false).getWidth());

        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // 200 x 100 scaled to width 128 keeps the 2 : 1 ratio, giving height 64.
        ApplicationUtilities.scaleImageToWidth(imageView, 128);
        Bitmap scaled = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(128, scaled.getWidth());
        assertEquals(64, scaled.getHeight());
    }
}
