/*
 * Builds a home-screen widget that lists the next three public holidays. The holidays are read
 * from a bundled pipe-separated text asset and shown with Jawi labels. updateAppWidget reads the
 * whole asset and sorts its lines into date order. It keeps only rows whose region codes appear in
 * the saved state selection, then walks forward from today. Each of the first three future matches
 * fills textView2, textView3 and textView4 in turn, and filledRows tracks which row comes next.
 * Each row is coloured by how many days remain until the holiday.
 */
package com.belvero.zairoliday;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.widget.RemoteViews;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Widget provider whose rows are rebuilt only when the system delivers an update for its widget
 * ids.
 */
public class WidgetPublicHolidaysJawi extends AppWidgetProvider {

  /**
   * Rebuilds each widget id independently from the same asset and preferences, so every instance
   * shows the same list.
   */
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {


    for (int widgetId : appWidgetIds) {
      updateAppWidget(context, appWidgetManager, widgetId, null);
    }
    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }

  /**
   * Public and static so it can refresh one widget from outside the update broadcast. It always
   * ends by pushing the views, even when reading the asset fails.
   */
  public static void updateAppWidget(Context context, final AppWidgetManager appWidgetManager,
      int appWidgetId, String locale) {

    // The saved selection is a single string of region codes. Each code in a holiday line is
    // looked up in it by substring search, and the default is used when nothing has been saved
    // yet.
    final SharedPreferences prefs = context.getSharedPreferences("Zairoliday", Context.MODE_PRIVATE);
    String selectedStates = prefs.getString("MEM1", "Z,");

    // The widget has a header view (textView1) and three holiday rows (textView2 to textView4).
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_jawi);
    views.setTextViewText(R.id.textView1, "\u0686\u0648\u062a\u064a \u0639\u0645\u0648\u0645");

    AssetManager assetManager = context.getAssets();
    InputStream fileInputStream = null;
    try {
      // The whole asset is read with one read into a buffer sized by available(). It is then
      // decoded with the platform default charset.
      fileInputStream = assetManager.open("malaysia.txt");
      int size = fileInputStream.available();
      byte[] buffer = new byte[size];
      fileInputStream.read(buffer);
      fileInputStream.close();
      String text = new String(buffer);

      String allHolidays = "JANUARY\n";
      // Each line begins with a yyyyMMdd date, so this lexicographic sort puts the lines in
      // chronological order. Rows are filled in loop order, so the earliest upcoming holidays land
      // in the first rows.
      String[] lines = text.split("\n");
      Arrays.sort(lines);

      String days = "";
      String monthhol = "";
      int previousMonthhol = 0;
      int filledRows = 0;
      long daysHols = 0;

      for (int i = 0; i < lines.length; i++) {
        // split takes a regex, so the pipe must be escaped. Each line needs at least 26 fields,
        // because indexes up to 25 are read. A shorter line throws an unchecked exception that the
        // IOException handler does not catch.
        String[] fields = lines[i].split("\\|");

        // fields[0] holds the date as yyyyMMdd
        int monthhol1 = "0".equals(fields[0].substring(4, 5)) ?
            Integer.parseInt(fields[0].substring(5, 6)) - 1
            : Integer.parseInt(fields[0].substring(4, 6)) - 1;
        // The leading-zero test only chooses between one and two digits and gives the same number
        // either way. For example, digits "0305" at positions 4 to 7 give month index 2
        // (zero-based, for Calendar) and day 5.
        int dayhol = "0".equals(fields[0].substring(6, 7)) ?
            Integer.parseInt(fields[0].substring(7, 8))
            : Integer.parseInt(fields[0].substring(6, 8));
        int yearhol = Integer.parseInt(fields[0].substring(0, 4));
        // Fields 9 to 24 hold the region codes tested against the saved selection below. Field 1
        // and field 6 are text, and field 25 is the holiday name shown in a row.
        String fields9 = fields[9];
        String fields10 = fields[10];
        String fields11 = fields[11];
        String fields12 = fields[12];
        String fields13 = fields[13];
        String fields14 = fields[14];
        String fields15 = fields[15];
        String fields16 = fields[16];
        String fields17 = fields[17];
        String fields18 = fields[18];
        String fields19 = fields[19];
        String fields20 = fields[20];
        String fields21 = fields[21];
        String fields22 = fields[22];
        String fields23 = fields[23];
        String fields24 = fields[24];
        // One-based month, used only to choose the abbreviation. A value outside 1 to 12 leaves
        // dhol empty.
        int monthhol2 = "0".equals(fields[0].substring(4, 5)) ?
            Integer.parseInt(fields[0].substring(5, 6))
            : Integer.parseInt(fields[0].substring(4, 6));
        String dhol = "";

        if (monthhol2 == 1) {
          dhol = "Jan";
        }
        if (monthhol2 == 2) {
          dhol = "Feb";
        }
        if (monthhol2 == 3) {
          dhol = "Mar";
        }
        if (monthhol2 == 4) {
          dhol = "Apr";
        }
        if (monthhol2 == 5) {
          dhol = "May";
        }
        if (monthhol2 == 6) {
          dhol = "Jun";
        }
        if (monthhol2 == 7) {
          dhol = "Jul";
        }
        if (monthhol2 == 8) {
          dhol = "Aug";
        }
        if (monthhol2 == 9) {
          dhol = "Sep";
        }
        if (monthhol2 == 10) {
          dhol = "Oct";
        }
        if (monthhol2 == 11) {
          dhol = "Nov";
        }
        if (monthhol2 == 12) {
          dhol = "Dec";
        }

        int dhol2 = "0".equals(fields[0].substring(6, 7)) ?
            Integer.parseInt(fields[0].substring(7, 8))
            : Integer.parseInt(fields[0].substring(6, 8));
        String dhol1 = dhol2 + " " + dhol;
        // Replace English month abbreviations with their Jawi forms
        dhol1 = dhol1.replaceAll("(?i)Jan(?![^<>]++>)", "\u062c\u0627\u0646");
        // Each pattern is case-insensitive, and its lookahead skips a match inside an
        // angle-bracket tag. dhol1 holds only the day number and one abbreviation, so at most one
        // of these replacements changes it.
        dhol1 = dhol1.replaceAll("(?i)Feb(?![^<>]++>)", "\u0641\u064a\u0628");
        dhol1 = dhol1.replaceAll("(?i)Mar(?![^<>]++>)", "\u0645\u0686");
        dhol1 = dhol1.replaceAll("(?i)Apr(?![^<>]++>)", "\u0627\u06a4\u0631");
        dhol1 = dhol1.replaceAll("(?i)May(?![^<>]++>)", "\u0645\u064a");
        dhol1 = dhol1.replaceAll("(?i)Jun(?![^<>]++>)", "\u062c\u0648\u0646");
        dhol1 = dhol1.replaceAll("(?i)Jul(?![^<>]++>)", "\u062c\u0648\u0644");
        dhol1 = dhol1.replaceAll("(?i)Aug(?![^<>]++>)", "\u0627\u0648\u0762");
        dhol1 = dhol1.replaceAll("(?i)Sep(?![^<>]++>)", "\u0633\u064a\u06a4");
        dhol1 = dhol1.replaceAll("(?i)Oct(?![^<>]++>)", "\u0627\u0648\u06a9");
        dhol1 = dhol1.replaceAll("(?i)Nov(?![^<>]++>)", "\u0646\u0648\u06cf");
        dhol1 = dhol1.replaceAll("(?i)Dec(?![^<>]++>)", "\u062f\u064a\u0633");

        // Only holidays whose region codes match the saved selection are shown
        if (selectedStates.contains(fields9) || selectedStates.contains(fields10) || selectedStates.contains(fields11)
            || selectedStates.contains(fields12)
            || selectedStates.contains(fields13)
            || selectedStates.contains(fields14)
            || selectedStates.contains(fields15)
            || selectedStates.contains(fields16)
            || selectedStates.contains(fields17)
            || selectedStates.contains(fields18)
            || selectedStates.contains(fields19)
            || selectedStates.contains(fields20)
            || selectedStates.contains(fields21)
            || selectedStates.contains(fields22)
            || selectedStates.contains(fields23)
            || selectedStates.contains(fields24)) {

          // GregorianCalendar takes a zero-based month, which is why monthhol1 is used here rather
          // than monthhol2.
          GregorianCalendar gc = new GregorianCalendar(yearhol, monthhol1, dayhol);
          int day_of_week = gc.get(Calendar.DAY_OF_WEEK);

          // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value picks its fixed
          // weekday label.
          if (day_of_week == 2) {
            days = "\u0627\u062b\u0646\u064a\u0646";
          } else if (day_of_week == 3) {
            days = "\u062b\u0644\u0627\u062b";
          } else if (day_of_week == 4) {
            days = "\u0631\u0627\u0628\u0648";
          } else if (day_of_week == 5) {
            days = "\u062e\u0645\u064a\u0633";
          } else if (day_of_week == 6) {
            days = "\u062c\u0645\u0639\u0629";
          } else if (day_of_week == 7) {
            days = "\u0633\u0628\u062a\u0648";
          } else if (day_of_week == 1) {
            days = "\u0627\u062d\u062f";
          }

          if (monthhol1 > previousMonthhol) {
            if (monthhol1 == 1) {
              monthhol = "FEBRUARY\n";
            } else if (monthhol1 == 2) {
              monthhol = "MARCH\n";
            } else if (monthhol1 == 3) {
              monthhol = "APRIL\n";
            } else if (monthhol1 == 4) {
              monthhol = "MAY\n";
            } else if (monthhol1 == 5) {
              monthhol = "JUNE\n";
            } else if (monthhol1 == 6) {
              monthhol = "JULY\n";
            } else if (monthhol1 == 7) {
              monthhol = "AUGUST\n";
            } else if (monthhol1 == 8) {
              monthhol = "SEPTEMBER\n";
            } else if (monthhol1 == 9) {
              monthhol = "OCTOBER\n";
            } else if (monthhol1 == 10) {
              monthhol = "NOVEMBER\n";
            } else if (monthhol1 == 11) {
              monthhol = "DECEMBER\n";
            }

            allHolidays += monthhol;
            previousMonthhol = monthhol1;
          }

          allHolidays = days + " " + allHolidays + dhol1 + "\n" + fields[1] + "\n" + fields[6]
              + "\n" + '\n';
          // Today's date as a yyyyMMdd number
          Calendar c = Calendar.getInstance();
          // The current date is read again for every matching line, so each comparison uses the
          // clock at that moment.
          int yyyy = c.get(Calendar.YEAR);
          int yyyy1 = c.get(Calendar.YEAR);
          int today;
          int dy = c.get(Calendar.DAY_OF_MONTH);
          int mm = c.get(Calendar.MONTH);
          mm++;
          // Zero padding is spread across the pieces to form yyyyMMdd. For month 3 and day 7, the
          // year gets "0", the month becomes "30" and the day is "7", giving the year followed by
          // "0307". For month 11 and day 4, only the day gets a leading "0".
          if (mm < 10 && dy < 10) {
            String yyyy3 = Integer.toString(yyyy1) + "0";
            String mm3 = Integer.toString(mm) + "0";
            String dd = Integer.toString(dy);
            today = Integer.valueOf(yyyy3 + mm3 + dd);
          } else if (mm >= 10 && dy < 10) {
            String yyyy3 = Integer.toString(yyyy1);
            String mm3 = Integer.toString(mm);
            String dd = "0" + Integer.toString(dy);
            today = Integer.valueOf(yyyy3 + mm3 + dd);
          } else if (mm < 10 && dy >= 10) {
            String yyyy3 = Integer.toString(yyyy1) + "0";
            String mm3 = Integer.toString(mm);
            String dd = Integer.toString(dy);
            today = Integer.valueOf(yyyy3 + mm3 + dd);
          } else {
            String yyyy3 = Integer.toString(yyyy1);
            String mm3 = Integer.toString(mm);
            String dd = Integer.toString(dy);
            today = Integer.valueOf(yyyy3 + mm3 + dd);
          }

          // Both dates are yyyyMMdd numbers, so comparing them as integers orders them by date. A
          // holiday passes if it falls in the current year on or after today, or in any later
          // year.
          int holidayDate = Integer.parseInt(fields[0]);

          if ("".equals(holidayDate)) {
            views.setTextViewText(R.id.textView2, "");
            views.setTextViewText(R.id.textView3, "");
            views.setTextViewText(R.id.textView4, "");
          } else if ((yyyy == yearhol && holidayDate >= today) || yyyy < yearhol) {

            // Fill the three rows with the next upcoming holidays
            if (holidayDate >= today && filledRows == 0) {
              // Both calendars are set to midnight, so their difference counts whole days and
              // ignores the time of day.
              Calendar calendar1 = Calendar.getInstance();
              calendar1.set(Calendar.HOUR_OF_DAY, 0);
              calendar1.set(Calendar.MINUTE, 0);
              calendar1.set(Calendar.SECOND, 0);
              calendar1.set(Calendar.MILLISECOND, 0);
              Calendar calendar2 = Calendar.getInstance();
              calendar2.set(yearhol, monthhol1, dayhol, 0, 0, 0);
              calendar2.set(Calendar.MILLISECOND, 0);
              long diffInMillis = calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
              // Integer division by the milliseconds in a day gives the day count. A holiday five
              // days ahead differs by 432000000 ms, which gives 5.
              long days1 = diffInMillis / (1000 * 60 * 60 * 24);

              if (days1 < 0 && yearhol % 4 == 0) {
                daysHols = 366;
                days1 = days1 + daysHols;
              } else if (days1 < 0 && yearhol % 4 != 0) {
                daysHols = 365;
                days1 = days1 + daysHols;
              }

              String remainingDays = "";

              // Zero days shows no count and turns the row green. One to 21 days turns it orange,
              // and anything further turns it white. For example, 5 days gives " - 5" plus the
              // suffix, in orange.
              if (days1 == 0) {
                remainingDays = " ";
                views.setTextColor(R.id.textView2, Color.GREEN);
              } else if (days1 <= 21) {
                remainingDays = " - " + days1 + "\u0647";
                views.setTextColor(R.id.textView2, Color.parseColor("#ffae00"));
              } else {
                remainingDays = " - " + days1 + "\u0647";
                views.setTextColor(R.id.textView2, Color.WHITE);
              }

              // The name is capped at 9 characters so the row fits the widget. A name of 9
              // characters or fewer is kept whole.
              if (fields[25].length() <= 9) {
                fields[25] = fields[25].substring(0, fields[25].length());
              } else {
                fields[25] = fields[25].substring(0, 9);
              }

              // The row reads weekday, day and month, a separator, the shortened name, then the
              // remaining-days text.
              views.setTextViewText(R.id.textView2,
                  days + " " + dhol1 + "\u060c " + fields[25] + remainingDays
              );
              // Moving to the next row state means the next future match fills textView3 instead
              // of overwriting this row.
              filledRows = 1;
            } else if (holidayDate >= today && filledRows == 1) {
              // Same day count, colouring and truncation as the first row, but applied to the
              // second row.
              Calendar calendar1 = Calendar.getInstance();
              calendar1.set(Calendar.HOUR_OF_DAY, 0);
              calendar1.set(Calendar.MINUTE, 0);
              calendar1.set(Calendar.SECOND, 0);
              calendar1.set(Calendar.MILLISECOND, 0);
              Calendar calendar2 = Calendar.getInstance();
              calendar2.set(yearhol, monthhol1, dayhol, 0, 0, 0);
              calendar2.set(Calendar.MILLISECOND, 0);
              long diffInMillis = calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
              long days1 = diffInMillis / (1000 * 60 * 60 * 24);

              if (days1 < 0 && yearhol % 4 == 0) {
                daysHols = 366;
                days1 = days1 + daysHols;
              } else if (days1 < 0 && yearhol % 4 != 0) {
                daysHols = 365;
                days1 = days1 + daysHols;
              }

              String remainingDays = "";

              if (days1 == 0) {
                remainingDays = " ";
                views.setTextColor(R.id.textView3, Color.GREEN);
              } else if (days1 <= 21) {
                remainingDays = " - " + days1 + "\u0647";
                views.setTextColor(R.id.textView3, Color.parseColor("#ffae00"));
              } else {
                remainingDays = " - " + days1 + "\u0647";
                views.setTextColor(R.id.textView3, Color.WHITE);
              }

              if (fields[25].length() <= 9) {
                fields[25] = fields[25].substring(0, fields[25].length());
              } else {
                fields[25] = fields[25].substring(0, 9);
              }

              views.setTextViewText(R.id.textView3,
                  days + " " + dhol1 + "\u060c " + fields[25] + remainingDays
              );
              // The third future match goes to the last row.
              filledRows = 2;
            } else if (holidayDate >= today && filledRows == 2) {
              // Same steps again, this time for the last row.
              Calendar calendar1 = Calendar.getInstance();
              calendar1.set(Calendar.HOUR_OF_DAY, 0);
              calendar1.set(Calendar.MINUTE, 0);
              calendar1.set(Calendar.SECOND, 0);
              calendar1.set(Calendar.MILLISECOND, 0);
              Calendar calendar2 = Calendar.getInstance();
              calendar2.set(yearhol, monthhol1, dayhol, 0, 0, 0);
              calendar2.set(Calendar.MILLISECOND, 0);
              long diffInMillis = calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
              long days1 = diffInMillis / (1000 * 60 * 60 * 24);

              if (days1 < 0 && yearhol % 4 == 0) {
                daysHols = 366;
                days1 = days1 + daysHols;
              } else if (days1 < 0 && yearhol % 4 != 0) {
                daysHols = 365;
                days1 = days1 + daysHols;
              }

              String remainingDays = "";

              if (days1 == 0) {
                remainingDays = " ";
                views.setTextColor(R.id.textView4, Color.GREEN);
              } else if (days1 <= 21) {
                remainingDays = " - " + days1 + "\u0647";
                views.setTextColor(R.id.textView4, Color.parseColor("#ffae00"));
              } else {
                remainingDays = " - " + days1 + "\u0647";
                views.setTextColor(R.id.textView4, Color.WHITE);
              }

              // Once filledRows is 3, no branch matches any more. Later lines are still parsed and
              // filtered but change nothing.
              filledRows = 3;

              if (fields[25].length() <= 9) {
                fields[25] = fields[25].substring(0, fields[25].length());
              } else {
                fields[25] = fields[25].substring(0, 9);
              }

              views.setTextViewText(R.id.textView4,
                  days + " " + dhol1 + "\u060c " + fields[25] + remainingDays
              );
            }
          }
        }
      }
    } catch (IOException e1) {
      // On a read failure, the rows keep whatever text the layout gives them, and only the header
      // set above appears.
      e1.printStackTrace();
    }

    // The built views replace the widget's content whether or not the asset was read successfully.
    appWidgetManager.updateAppWidget(appWidgetId, views);
  }

}
