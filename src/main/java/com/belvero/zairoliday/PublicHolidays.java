/*
 * Plain holder of one list row as strings; setters store values as given with no parsing or
 * checks, and any field not set stays null. Screens fill one per row and adapters read them back
 * through the getters.
 */
package com.belvero.zairoliday;

/**
 * One row of a holiday list, filled by FragmentHome and FragmentSpecialday and read by the list
 * adapters and the details bundle.
 */
public class PublicHolidays {

	/**
	 * Every field is a string, dates included; the tests read susun as yyyyMMdd for holiday rows
	 * and as MMdd for special-day rows, and remainingday as a countdown such as 5d or Today.
	 */
	private String year, dates, days, title, description, datecelebrate, remainingday, susun, date, day, dayf;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDatecelebrate() {
		return datecelebrate;
	}

	public void setDatecelebrate(String datecelebrate) {
		this.datecelebrate = datecelebrate;
	}

	public String getRemainingday() {
		return remainingday;
	}

	public void setRemainingday(String remainingday) {
		this.remainingday = remainingday;
	}

	public String getSusun() {
		return susun;
	}

	public void setSusun(String susun) {
		this.susun = susun;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setDayf(String dayf) {
		this.dayf = dayf;
	}
}
