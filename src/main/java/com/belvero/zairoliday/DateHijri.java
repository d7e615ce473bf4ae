/*
 * Converts a Gregorian date, moved by adjust days, to a running day number and from that to a
 * Hijri day, month and year by fixed cycle arithmetic. kuwaiticalendar returns every computed
 * field in one array, and writeIslamicDate picks the Hijri fields and formats them as day, month
 * name and year.
 */
package com.belvero.zairoliday;

/**
 * @category Hijri Date
 */
public class DateHijri { 

		/**
		 * Month is 1-based. Returns {Gregorian day, month-1, year, day number-1, weekday-1, Hijri
		 * day, Hijri month-1, Hijri year}.
		 */
		static double[] kuwaiticalendar(int adjust,int day,int month,int year) 
		{ 
			double m,y,a,b,jd,jdc,d,l,n,j,mh,yh;


			m=month;
			y=year;
			d=day+adjust;
			// January and February count as months 13 and 14 of the previous year, e.g. 15 Feb
			// 2020 gives m=14, y=2019.
			if (m < 3) {

				y = y - 1;
				m = m + 12;
			}

			a = Math.floor(y / 100);
			b = 2 - a + Math.floor(a / 4);

			if (y < 1583) 
				b = 0;
			if (y == 1582) {
				if (m > 10)
					b = -10;
				if (m == 10) {
					b = 0;
					if (d > 4)
						b = -10;
				}
			}

			jd = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + b - 1524;

			b = 0;

			if (jd > 2299160){ 
				a = Math.floor((jd - 1867216.25) / 36524.25);
				b = 1 + a - Math.floor(a / 4);
			}

			// shifted day count, used only for the Gregorian fields below
			jdc = jd + b + 1524;

			y = Math.floor((jdc - 122.1) / 365.25);
			d = jdc - Math.floor(365.25 * y);
			m = Math.floor(d / 30.6001);
			d = d - Math.floor(30.6001 * m);


			if (m > 13) {
				y = y + 1;
				m = m - 13;
			} else {
				m = m - 1;
			}

			y = y - 4716;

			l = gmod(jd + 1, 7) + 1;

			n = jd - 1948084;

			// j counts whole blocks of 10631 days, and each block adds 30 years to yh.
			j = Math.floor(n / 10631);

			n = n - 10631 * j;

			mh = Math.floor((n - 0.1335) / 354.3666666666667);

			yh = 30 * j + mh;

			n = n - Math.floor(mh * 354.3666666666667 + 0.1335);

			mh = Math.floor((n + 28.5001) / 29.5);

			// Capping at 12 keeps mh-1 a valid index 0 to 11 into writeIslamicDate's month names.
			if (mh == 13)
				mh = 12;

			n = n - Math.floor(29.5001 * mh - 29);


			double []DateConverts = {d,m-1,y,jd-1,l-1,n,mh-1,yh};

			return DateConverts;
		} 
		
		static String writeIslamicDate(int adjust,int day,int month,int year){
			String [] monthNames={"Muharam","Safar","Rabiul Awal","Rabiul Akhir","Jamadil Awal","Jamadil Akhir","Rejab","Syaaban","Ramadhan","Syawal","Zulkaedah","Zulhijah"};
			double [] date=kuwaiticalendar(adjust,day,month,year); 
			int imonth = (int) date[6];
			int iday = (int) date[5];
			int iyear = (int) date[7];
			String wDate="";
			String monthName = monthNames[imonth]; 
			wDate=iday+" "+monthName+" "+iyear;
			return wDate;
		}
		 /**
		  * Remainder that stays non-negative for positive m, e.g. gmod(-3, 7) = (-3 + 7) % 7 = 4.
		  */
		 static double gmod(double n, double m) { 
		        return ((n % m) + m) % m;
		        } 
		
}
