/*
 * Static helpers shared by the activities. They include a registry of open ApplicationActivity
 * instances that can all be finished at once, toast and dialog builders whose button clicks go
 * back to the calling activity, bitmap helpers, a cached screen width, locale access, date
 * arithmetic on text, a line reader for web pages, and notification posting. The dialog helpers
 * cast the activity to DialogInterface.OnClickListener, so callers must implement it. The date
 * helpers read fields at fixed positions of Date.toString, whose format is "EEE MMM dd HH:mm:ss
 * zzz yyyy", and compare "dd-MM-yyyy" strings using a fixed month table with leap-day corrections.
 * getMonthDaysArray combines these helpers into a six-row calendar grid.
 */
package principe.android.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class ApplicationUtilities extends Application
{
    // Attributes
    private static Vector<ApplicationActivity> openActivities = new Vector<ApplicationActivity>();

    // Constants
    public static final int[] MONTH_DAYS_ARRAY = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    // Static attributes
    static private int SCREEN_WIDTH = 0;
    /**
     * Read together with SCREEN_WIDTH on the first getScreenWidth call; it stays 0 until then.
     */
    static private float SCREEN_DENSITY = 0.0f;
    /**
     * Empty until the first sendNotification call; it is set before the channel is created, so
     * creation is attempted only once per process, even if it fails.
     */
    static private String NOTIFICATION_CHANNEL_ID = "";

    /**
     * Called from ApplicationActivity.setContentView; duplicates are kept, so the same activity
     * can be listed more than once.
     */
    public static void registerActivity(ApplicationActivity activity)
    {
        // Remember the new opened activity
        openActivities.addElement(activity);
    }

    /**
     * Removes only the first matching entry and does nothing if the activity is not listed.
     */
    public static void unregisterActivity(ApplicationActivity activity)
    {
        // Forget about the new closed activity
        openActivities.removeElement(activity);
    }

    /**
     * The loop ends only because each finish() removes its own entry; with A, B and C registered
     * in that order, it finishes C, then B, then A.
     */
    public static void finishOpenActivities()
    {
        // Loop in all opened activities from last to first
        while (openActivities.size() > 0)
        {
            // Finish the activity
            // At the end this activity will unregister itself by calling unregisterActivity
            openActivities.elementAt(openActivities.size() - 1).finish();
        }
    }

    // Utility methods
    public static void showColoredToast(Activity activity,
                                        int icon,
                                        String message,
                                        int backgroundColor,
                                        int foregroundColor,
                                        int duration)
    {
        // Aux data
        Toast toast = new Toast(activity.getApplicationContext());
        // The toast root is looked up in the activity's own layout; if it is not found, the layout
        // is inflated without a parent.
        View view = activity.getLayoutInflater().inflate(R.layout.application_toast_message_layout, (ViewGroup)activity.findViewById(R.id.ApplicationCustomizedToast));

        // Set properties of the toast message
        if (icon > 0)
        {
            ((ImageView)view.findViewById(R.id.ApplicationCustomizedToastMessageLogoImageView)).setImageResource(icon);
        }

        // With a null message, the text from the layout stays; an icon of 0 or less also leaves
        // the layout's image unchanged.
        if (message != null)
        {
            ((TextView)view.findViewById(R.id.ApplicationCustomizedToastMessageTextLabelField)).setText(message);
        }

        // The colours are applied on every call, because each call inflates a fresh view with the
        // layout's defaults.
        view.setBackgroundColor(backgroundColor);
        ((TextView)view.findViewById(R.id.ApplicationCustomizedToastMessageTextLabelField)).setTextColor(foregroundColor);
        toast.setDuration(duration);
        toast.setView(view);

        // Finally show the message toast
        toast.show();
    }

    /**
     * Returns the dialog after showing it, so the caller can keep the reference and match it in
     * its onClick; both buttons report to the activity, so it must implement
     * DialogInterface.OnClickListener.
     */
    public static AlertDialog showCustomizedAlertDialog(Activity activity,
                                                            String title,
                                                            int logoIcon,
                                                            String subtitle,
                                                            String text,
                                                            String positiveButtonText,
                                                            String negativeButtonText,
                                                            boolean dismissOnBack)
    {
        // Aux data
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        android.view.View customizedAlertDialogView;
        ImageView logoImageView;
        TextView titleTextView;
        TextView textTextView;
        AlertDialog result;

        // Set title
        builder.setTitle(title);

        // Forbid to dismiss the dialog using the screen
        builder.setCancelable(false);

        // Build the layout for this dialog
        customizedAlertDialogView = activity.getLayoutInflater().inflate(R.layout.application_alert_dialog_layout,null);

        // Get some references of interest
        logoImageView = customizedAlertDialogView.findViewById(R.id.ApplicationCustomizedDialogSelectItemLogoImageView);
        titleTextView = customizedAlertDialogView.findViewById(R.id.ApplicationCustomizedDialogSelectItemTitleLabelField);
        textTextView = customizedAlertDialogView.findViewById(R.id.ApplicationCustomizedDialogSelectItemTextLabelField);

        // Set specific properties of the dialog
        logoImageView.setImageResource(logoIcon);
        // The logo must be a bitmap resource; it is rescaled to 128 pixels wide, keeping its
        // aspect ratio.
        scaleImageToWidth(logoImageView,128);
        titleTextView.setText(subtitle);
        textTextView.setText(text);

        // Set view
        builder.setView(customizedAlertDialogView);

        // Set buttons and associated listeners
        builder.setPositiveButton(positiveButtonText,((DialogInterface.OnClickListener)activity));
        // A null negative text gives a dialog with a single button.
        if (negativeButtonText != null)
        {
            builder.setNegativeButton(negativeButtonText, ((DialogInterface.OnClickListener)activity));
        }

        // Set on key listener
        if (dismissOnBack)
        {
            // setCancelable(false) blocks the back key, so this listener is the only way back can
            // close the dialog; it returns true for every key, so all keys are consumed while the
            // dialog is shown.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        // dismiss() does not call the click listener, so the activity is not told
                        // that the dialog was closed this way.
                        dialog.dismiss();
                    }

                    return true;
                }
            });
        }

        // Create the dialog
        result = builder.create();

        // Show the dialog
        result.show();

        // Return an evidence of the dialog created
        return result;
    }

    /**
     * A one-button variant of the question dialog: the null negative text means no second button
     * is added.
     */
    public static AlertDialog showInformationAlertDialog(Activity activity,
                                                            String title,
                                                            String text,
                                                            String buttonText)
    {
        return showQuestionAlertDialog(activity,title,text,buttonText,null);
    }

    /**
     * Uses the platform's plain message layout rather than the custom view; button presses reach
     * the activity's onClick with BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public static AlertDialog showQuestionAlertDialog(Activity activity,
                                                            String title,
                                                            String text,
                                                            String positiveButtonText,
                                                            String negativeButtonText)
    {
        // Aux data
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DialogInterface.OnClickListener listener;
        AlertDialog result;

        // Set title
        builder.setTitle(title);

        // Set message
        builder.setMessage(text);

        // Forbid to dismiss the dialog using the screen
        builder.setCancelable(false);

        // Set the listener
        listener = (DialogInterface.OnClickListener)activity;

        // Set buttons
        builder.setPositiveButton(positiveButtonText, listener);
        if (negativeButtonText != null)
        {
            builder.setNegativeButton(negativeButtonText, listener);
        }

        // Create the dialog
        result = builder.create();

        // Show the dialog
        result.show();

        // Return an evidence of the dialog created
        return result;
    }

    /**
     * The dialog has no buttons and cannot be cancelled, so it closes only when an item is chosen;
     * the listener receives that item's index as which.
     */
    public static AlertDialog showListSelectionAlertDialog(Activity activity,
                                                        String title,
                                                        String[] options)
    {
        // Aux data
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog result;

        // Set title
        builder.setTitle(title);

        // Set items
        builder.setItems(options, ((DialogInterface.OnClickListener)activity));

        // Forbid to dismiss the dialog using the screen
        builder.setCancelable(false);

        // Create the dialog
        result = builder.create();

        // Show the dialog
        result.show();

        // Return an evidence of the dialog created
        return result;
    }

    /**
     * Plays the standard click effect through the given view.
     */
    public static void playSystemBeepSound(View view)
    {
        view.playSoundEffect(SoundEffectConstants.CLICK);
    }

    /**
     * Any failure, for example when getRingtone returns null, is only logged and never passed to
     * the caller.
     */
    public static void playSystemNotificationSound(Context context)
    {
        try
        {
            RingtoneManager.getRingtone(context,RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
        }
        catch (Exception e)
        {
            Log.e("MAP","System beep not done");
        }
    }

    /**
     * The drawable must be a BitmapDrawable. In square mode the output side is the shorter source
     * side, so a 200 by 120 bitmap becomes 120 by 120, taken from its top-left corner.
     */
    public static Bitmap getRoundedCornerBitmap(Drawable drawable, boolean square)
    {
        // Aux variables
        Bitmap src = ((BitmapDrawable)drawable).getBitmap();
        int w;
        int h;
        Bitmap output;
        Canvas canvas;
        Paint paint = new Paint();
        Rect rect;
        RectF r;
        int color = 0xff424242;

        // Let's compute the dimensions
        if (square)
        {

            if (src.getWidth() < src.getHeight())
            {
                w = src.getWidth();
                h = src.getWidth();
            }
            else
            {
                w = src.getHeight();
                h = src.getHeight();
            }
        }
        else
        {
            w = src.getWidth();
            h = src.getHeight();
        }

        // Create the new bitmap
        output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // Build the canvas
        canvas = new Canvas(output);

        // Set some data
        rect = new Rect(0, 0, w, h);
        r = new RectF(rect);

        // Draw the source image on it
        paint.setAntiAlias(true);
        // The canvas is first cleared to fully transparent, so pixels outside the rounded shape
        // stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The corner radius is a fixed 90 pixels in both directions, whatever the bitmap size;
        // this shape acts only as a mask.
        canvas.drawRoundRect(r, 90, 90, paint);
        // SRC_IN keeps the source pixels only where the rounded shape was drawn, which clips the
        // image to that shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source and destination rectangles are the same, so there is no scaling; in square
        // mode this crops the image to the top-left square.
        canvas.drawBitmap(src, rect, rect, paint);

        // Return the generated bitmap
        return output;
    }

    /**
     * The view's drawable must be a BitmapDrawable. The height keeps the aspect ratio using
     * integer maths, multiplying before dividing: a 300 by 200 bitmap scaled to 128 wide gets a
     * height of 200*128/300 = 85.
     */
    public static void scaleImageToWidth(ImageView imageView,
                                         int width)
    {
        // Aux data
        Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
        Bitmap scaleBitmap;
        int height = bitmap.getHeight() * width / bitmap.getWidth();

        // Aux variables
        scaleBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

        // Set image
        imageView.setImageBitmap(scaleBitmap);
    }

    /**
     * Returns the screen width in pixels minus a margin, given in density-independent units, on
     * both sides.
     */
    public static int getScreenWidth(Activity activity,
                                     int margin)
    {
        // The width and density are read only once and then cached in static fields for later
        // calls.
        if (SCREEN_WIDTH == 0)
        {
            // Initialize the screen density
            SCREEN_DENSITY = activity.getResources().getDisplayMetrics().density;
            // First compute the screen dimensions
            DisplayMetrics metrics = new DisplayMetrics();

            // Get screen width
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            SCREEN_WIDTH = metrics.widthPixels;
        }

        // In case of simulator, set a correct size
        if (Build.PRODUCT.contains("sdk") || Build.MODEL.contains("sdk"))
        {
            // Runs on every call, so on an emulator the width is always 500 pixels; with density 3
            // and margin 10 the method returns 500 - 60 = 440.
            SCREEN_WIDTH = 500;
        }

        // Return the screen width in pixels
        return (SCREEN_WIDTH - ((int)(2 * margin * SCREEN_DENSITY)));
    }

    /**
     * Reads the language from the system resources, so it ignores any language set on the
     * application through setContextLanguage.
     */
    public static String getSystemLanguage()
    {
        // Return the system language
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    public static String getContextLanguage(Context context)
    {
        // Return the context language
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Changes the configuration of the context's Resources object in place, so later resource
     * lookups through it use the new language.
     */
    public static void setContextLanguage(Context context,
                                          String language)
    {
        // Aux data
        Locale locale = new Locale(language);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        // Set the locale in the configuration
        configuration.setLocale(locale);

        // Set the configuration
        resources.updateConfiguration(configuration,displayMetrics);
    }

    /**
     * The year is taken from the last four characters, because Date.toString ends with the year.
     */
    public static String getCurrentYear()
    {
        // Aux data
        String date = new Date().toString();

        // Return the year
        return date.substring(date.length() - 4, date.length());
    }

    /**
     * Characters 4 to 6 of Date.toString hold the English month abbreviation; any other text gives
     * "00".
     */
    public static String getCurrentMonth()
    {
        // Aux data
        String month = new Date().toString().substring(4,7);
        String result;

        // Set the current moth in 2 digits
        if (month.equals("Jan"))
        {
            result = "01";
        }
        else if (month.equals("Feb"))
        {
            result = "02";
        }
        else if (month.equals("Mar"))
        {
            result = "03";
        }
        else if (month.equals("Apr"))
        {
            result = "04";
        }
        else if (month.equals("May"))
        {
            result = "05";
        }
        else if (month.equals("Jun"))
        {
            result = "06";
        }
        else if (month.equals("Jul"))
        {
            result = "07";
        }
        else if (month.equals("Aug"))
        {
            result = "08";
        }
        else if (month.equals("Sep"))
        {
            result = "09";
        }
        else if (month.equals("Oct"))
        {
            result = "10";
        }
        else if (month.equals("Nov"))
        {
            result = "11";
        }
        else if (month.equals("Dec"))
        {
            result = "12";
        }
        else
        {
            result = "00";
        }

        // Return the current month
        return result;
    }

    /**
     * Wraps December to January: "12" gives 12 % 12 + 1 = 1, which becomes "01"; "05" gives "06".
     */
    public static String getNextMonth()
    {
        // Aux data
        int month = Integer.valueOf(getCurrentMonth()) % 12 + 1;
        String result = Integer.toString(month);

        // Set the leading zero
        if (result.length() == 1)
        {
            result = "0" + result;
        }

        // Return the next month
        return result;
    }

    /**
     * Returns the day of the week as an index where 0 is Monday and 6 is Sunday, found by counting
     * days from today. If today is a Wednesday (3) and the date is 10 days ahead, (3 + 10 - 1) % 7
     * = 5, which is Saturday.
     */
    public static int getWeekDay(String day,
                                 String month,
                                 String year)
    {

        // Aux data
        int weekDay = getCurrentWeekDay();
        int daysUntilEndMonth = 0;
        int days;

        // Compute if those elements represent a past date
        if (getDaysBetweenDates(getCurrentDateText("-"),("01" + "-" + month + "-" + year)) < 0)
        {
            // Example: if the 1st is 10 days in the past, (10/7 + 1) * 7 = 14 is added, so the 1st
            // counts as 4 days ahead, which gives the same weekday.
            daysUntilEndMonth = (((-getDaysBetweenDates(getCurrentDateText("-"),("01" + "-" + month + "-" + year))) / 7) + 1) * 7;
        }

        days = daysUntilEndMonth + getDaysBetweenDates(getCurrentDateText("-"),(day + "-" + month + "-" + year));

        // Return current week day
        return ((weekDay + days - 1) % 7);
    }

    /**
     * With "-" as separator this gives the "dd-MM-yyyy" form that getDaysBetweenDates parses by
     * position.
     */
    public static String getCurrentDateText(String separator)
    {
        // Return current date text
        return (getCurrentDay() + separator + getCurrentMonth() + separator + getCurrentYear());
    }

    /**
     * Characters 8 and 9 of Date.toString hold the day of the month, always two digits.
     */
    public static String getCurrentDay()
    {
        return new Date().toString().substring(8,10);
    }

    /**
     * Monday is 1 and Sunday is 7; text that does not match gives 0.
     */
    public static int getCurrentWeekDay()
    {
        // Aux data
        String day = new Date().toString().substring(0,3);
        int result = 0;

        if (day.equals("Mon"))
        {
            result = 1;
        }
        else if (day.equals("Tue"))
        {
            result = 2;
        }
        else if (day.equals("Wed"))
        {
            result = 3;
        }
        else if (day.equals("Thu"))
        {
            result = 4;
        }
        else if (day.equals("Fri"))
        {
            result = 5;
        }
        else if (day.equals("Sat"))
        {
            result = 6;
        }
        else if (day.equals("Sun"))
        {
            result = 7;
        }

        // Return the current week day index
        return result;
    }

    /**
     * Returns the signed number of days from date1 to date2, both "dd-MM-yyyy" read at fixed
     * positions; the result is negative when date2 is earlier. If parsing or a month lookup fails,
     * it returns what was counted so far, which is 0 when parsing fails.
     */
    public static int getDaysBetweenDates(String date1,
                                          String date2)
    {
        // Aux data
        int result = 0;

        try
        {
            // Aux data
            int day1 = Integer.valueOf(date1.substring(0,2));
            int month1 = Integer.valueOf(date1.substring(3,5));
            int year1 = Integer.valueOf(date1.substring(6));
            int day2 = Integer.valueOf(date2.substring(0,2));
            int month2 = Integer.valueOf(date2.substring(3,5));
            int year2 = Integer.valueOf(date2.substring(6));
            int a;

            // Let's decide which is the largest date
            if ((year2 > year1) || ((year2 == year1) && (month2 > month1)) || ((year2 == year1) && (month2 == month1) && (day2 >= day1)))
            {
                // Compute the difference
                if (year2 == year1)
                {
                    if (month2 == month1)
                    {
                        result = (day2 - day1);
                    }
                    else
                    {
                        // Across months of the same year, from day 30 of month 1 to day 2 of month
                        // 3 in a non-leap year: 2 + 31 - 30 = 3, plus February's 28 in the loop,
                        // gives 31.
                        result = (day2 + MONTH_DAYS_ARRAY[month1 - 1] - day1) + (is29thFebruary(year1,month1) ? 1 : 0);

                        for (a = month1 + 1; a < month2; a++)
                        {
                            result = result + MONTH_DAYS_ARRAY[a - 1] + doIHaveToAdd1(year1,a);
                        }
                    }
                }
                else
                {
                    // Across years, the count is the days to the end of year1, plus the days from
                    // the start of year2 to date2 plus one for crossing the new year, plus 365 or
                    // 366 for each full year in between.
                    for (a = year1; a <= year2; a++)
                    {
                        if (a == year1)
                        {
                            result = result + (getDaysBetweenDates(date1,"31-12-" + date1.substring(6)));
                        }
                        else if (a == year2)
                        {
                            result = result + (getDaysBetweenDates("01-01-" + date2.substring(6),date2) + 1);
                        }
                        else
                        {
                            result = result + 365 + (isA29thFebruaryYear(a) ? 1 : 0);
                        }
                    }
                }
            }
            else
            {
                // Try to see if it is possble this way
                result = -getDaysBetweenDates(date2,date1);
            }
        }
        catch (Exception e)
        {
            // Keep the days counted so far
        }

        // Return the number of days
        return result;
    }

    /**
     * Gregorian rule: years divisible by 400 are leap years, as are years divisible by 4 but not
     * by 100.
     */
    public static boolean isA29thFebruaryYear(int year)
    {
        return (((year % 400) == 0) ||
                ( ((year % 4) == 0) && ((year % 100) != 0) ));
    }

    /**
     * Gives the extra day to add to a month's length from MONTH_DAYS_ARRAY: 1 only for February in
     * a leap year.
     */
    private static int doIHaveToAdd1(int year,
                                     int month)
    {
        // Return the result
        return (is29thFebruary(year,month) ? 1 : 0);
    }

    private static boolean is29thFebruary(int year,
                                          int month)
    {
        // Return the result
        return ((month == 2) && isA29thFebruaryYear(year));
    }

    /**
     * Builds a grid of 6 weeks by 7 columns, with Monday in column 0, as getWeekDay gives it. Each
     * cell holds a day number, or 0 when empty. The month must be numeric text from 1 to 12.
     */
    public static int[][] getMonthDaysArray(String month,
                                            String year)
    {
        // Aux data
        int[][] result = new int[6][];

        // Aux data
        int aux;
        int day;
        int month_aux = Integer.valueOf(month);
        int year_aux = Integer.valueOf(year);
        int monthDays;
        int a;

        // Initialize the result
        result[0] = new int[]{0,0,0,0,0,0,0};
        result[1] = new int[]{0,0,0,0,0,0,0};
        result[2] = new int[]{0,0,0,0,0,0,0};
        result[3] = new int[]{0,0,0,0,0,0,0};
        result[4] = new int[]{0,0,0,0,0,0,0};
        result[5] = new int[]{0,0,0,0,0,0,0};

        // Get the number of days in that month
        monthDays = MONTH_DAYS_ARRAY[month_aux - 1];

        // February 29 days check
        if (is29thFebruary(year_aux,month_aux))
        {
            monthDays = monthDays + 1;
        }

        // Fill the calendar
        aux = 0;
        // The loop always runs to 31 so that days past the month's end still move the week row;
        // only days up to monthDays are written into the grid.
        for (a = 1; a <= 31; a++)
        {
            day = a;

            // Get day as text
            String dayText = Integer.toString(day);

            // Set beginning zero
            if (dayText.length() == 1)
            {
                dayText = "0" + dayText;
            }

            // Let's get the week day for this day, month and year
            int weekDay = getWeekDay(dayText,month,year);

            // Does it correspond a new week?
            if (weekDay == 0 && day > 1)
            {
                aux = aux + 1;
            }

            // Do we have to show the day in the calendar (does it exit anyway)?
            if (day <= monthDays)
            {
                result[aux][weekDay] = day;
            }
        }

        // Return the computed result
        return result;
    }

    /**
     * Returns the page body one element per line, with line breaks removed; any failure stops the
     * reading and returns the lines read so far, which may be none.
     */
    public static Vector<String> readSourceCodeFromHtmlWebPage(String address)
    {
        // Aux data
        Vector<String> result = new Vector<String>();
        URL url;
        HttpURLConnection httpConnection = null;
        InputStream inputStream;
        BufferedReader bufferedReader;
        String source_line;


        try
        {
            // Initialize the aux data which will format my request
            url = new URL(address);

            // Open the connection using an HTTP connection
            httpConnection = (HttpURLConnection) url.openConnection();

            // Read the content of the HTML web page
            inputStream = httpConnection.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            source_line = bufferedReader.readLine();

            // Store it in the vector result
            while (source_line != null)
            {
                result.addElement(source_line);

                // Read a new line
                source_line = bufferedReader.readLine();
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            // Close the connection and its streams, whether the page was read or not
            if (httpConnection != null)
            {
                httpConnection.disconnect();
            }
        }

        // Return the HTML source code
        return result;
    }

    /**
     * Posts or replaces the notification with the given id; tapping it starts activityCalledClass
     * in a new task. The largeIcon resource must be a BitmapDrawable.
     */
    public static void sendNotification(Activity activity,
                                        int id,
                                        Class<?> activityCalledClass,
                                        int smallIcon,
                                        int largeIcon,
                                        String title,
                                        String content,
                                        String message)
    {
        // Aux data
        Intent myIntent;
        NotificationCompat.Builder builder;
        NotificationManager notificationManager;
        PendingIntent pendingIntent;


        // Create the Notification Channel
        if (NOTIFICATION_CHANNEL_ID.length() == 0)
        {
            notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
            NOTIFICATION_CHANNEL_ID = "MY_CHANNEL_ID";
            // A failure while creating the channel is only printed; later notifications still use
            // the same channel id.
            try
            {
                int importance = NotificationManager.IMPORTANCE_MAX;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,"My own notifications", importance);
                mChannel.setDescription("Canal para animar");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel);
            }
            catch (Exception e)
            {
                System.out.println("Unable to create my own notification channel");
            }
        }

        // Create the Notification Builder
        builder = new NotificationCompat.Builder(activity, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(smallIcon);
        builder.setLargeIcon(((BitmapDrawable)activity.getResources().getDrawable(largeIcon)).getBitmap());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setTicker(message);

        // Create the Intent
        myIntent = new Intent(activity, activityCalledClass);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Set the pending intent
        pendingIntent = PendingIntent.getActivity(activity,0,myIntent,PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        // Send the notification
        notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the earlier notification instead of adding a new
        // one.
        notificationManager.notify(id, builder.build());
    }

    /**
     * Removes the notification that sendNotification posted with the same id.
     */
    public static void cancelNotification(Activity activity, int id)
    {
        NotificationManager notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
}
