package com.solmevo.r01m.utils;

import com.solmevo.r01f.log.R01FLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class R01MDateUtils {
	
	public final static String LANGUAGE_CASTELLANO = "es";

	public final static String LANGUAGE_EUSKERA = "eu";

	@SuppressWarnings("all")
	public static Date parseDate (final String date) {
		// The default pattern needs a date and a time with a fraction-of-second field after a '.'.
		// Text that does not match gives null.
		return R01MDateUtils.parseDate(date,"yyyy-MM-dd HH:mm:ss.S");
	}

	@SuppressWarnings("all")
	public static Date parseDate (final String date, final String format) {
		// This format is lenient by default, so out-of-range fields roll over instead of failing.
		// Only a ParseException becomes a logged null result; any other exception reaches the
		// caller.
		SimpleDateFormat df = new SimpleDateFormat(format);
		Date outDate = new Date();
		try {
			outDate = df.parse(date);
		} catch (ParseException parseEx) { 
			R01FLog.to("r01d.gestorcontenidos").severe("Error al transformar la fecha " + date +": " + parseEx.getMessage());
			return null;
		}
		return outDate;
	}

	/**
	 * Transforma una cadena a formato Date en dd/MM/yyyy (es) o yyyy/MM/dd (eu).
	 * 
	 * @param strDate
	 *            cadena con la fecha
	 * @param lang
	 *            idioma de transformación de la fecha
	 * @return la fecha transformada, o null si la cadena está vacía o no tiene el formato esperado
	 * @throws IllegalArgumentException
	 */
	public static Date str2Date(final String strDate, final String lang)
			throws IllegalArgumentException {
		boolean bResult = true;

		// Null or whitespace-only input gives null instead of an exception.
		if ((strDate == null) || strDate.trim().equals("")) {
			return null;
		}

		Date date = new Date();

		// Cadenas correctas contiene o al menos 3 caracteres despúes de la
		// última /
		if (((strDate.length() - strDate.lastIndexOf("/")) < 4)
				&& lang.equals(R01MDateUtils.LANGUAGE_CASTELLANO)) {
			return null;
		}
		// For "eu", the first '/' must be at index 4 or later, so the year needs at least four
		// characters. A string with no '/' (index -1) also returns null.
		if ((strDate.indexOf("/") < 4) && lang.equals(R01MDateUtils.LANGUAGE_EUSKERA)) {
			return null;
		}

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// Any language other than "eu", including unknown codes, uses the day-first pattern. lang
		// must not be null here.
		if (lang.equals(R01MDateUtils.LANGUAGE_EUSKERA)) {
			df = new SimpleDateFormat("yyyy/MM/dd");
		}
		// Non-lenient parsing rejects impossible days or months. These surface as
		// IllegalArgumentException, unlike the short-year cases above, which return null.
		df.setLenient(false);

		if (R01MDateUtils._isNotEmpty(strDate)) {
			try {
				date.setTime(df.parse(strDate).getTime());
			} catch (ParseException pcEx) {
				bResult = false;
			}
		} else {
			bResult = false;
		}

		if (!bResult) {
			throw new IllegalArgumentException(
					"Error al transformar la fecha [" + strDate
							+ "] al idioma " + lang);
		}

		return date;
	}

	/**
	 * Transforma la fecha date al idioma indicado
	 * 
	 * @param date
	 *            fecha a transformar
	 * @param lang
	 *            idioma
	 * @return la cadena donde se renderiza la fecha
	 */
	public static String dateToStr(final Date date, final String lang) {
		if (date == null) {
			return "";
		}

		// Any language other than "eu" renders day-first. lang must not be null.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		if (lang.equals(LANGUAGE_EUSKERA)) {
			df.applyPattern("yyyy/MM/dd");
		}

		return df.format(date);
	}

	/**
	 * Castea a texto la hora de la fecha interna recibida
	 * 
	 * @param date
	 *            Date
	 * @return String
	 */
	public static String timeToStr(final Date date) {

		if (date == null)
			return "";

		// 24-hour clock, without seconds.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		return df.format(date);
	}

	/**
	 * Castea a texto la hora de la fecha interna recibida
	 * 
	 * @param date
	 *            Date
	 * @return String
	 */
	public static String timeSecondsToStr(final Date date) {

		if (date == null)
			return "";

		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		return df.format(date);
	}

	/**
	 * Transforma el string representativo de la hora a un objeto de la clase
	 * Date con la hora indicada en el parámetro strHour
	 * 
	 * @param date
	 *            Date
	 * @param strHour
	 *            String
	 * @return Date
	 */
	public static Date strTimeToDate(final Date date, final String strHour) {
		SimpleDateFormat df = null;
		Calendar cal = null;
		String sFecha = null;

		cal = Calendar.getInstance();
		cal.setTime(date);

		// The year is zero-padded to four digits, so year 5 becomes "0005". The month gets +1
		// because Calendar.MONTH counts from 0.
		sFecha = R01MDateUtils._fillZeroLeft(String.valueOf(cal.get(Calendar.YEAR)),
				4)
				+ "/";
		sFecha += R01MDateUtils._fillZeroLeft(
				String.valueOf(cal.get(Calendar.MONTH) + 1), 2)
				+ "/";
		sFecha += R01MDateUtils._fillZeroLeft(
				String.valueOf(cal.get(Calendar.DATE)), 2)
				+ "-";
		// strHour is expected as HH:mm, placed after the '-' so the text matches the pattern
		// below.
		sFecha += strHour;

		df = new SimpleDateFormat("yyyy/MM/dd-HH:mm");
		df.setLenient(false);

		try {
			// The passed Date is changed in place and the same instance is returned. On a parse
			// failure it stays unchanged and null is returned.
			date.setTime(df.parse(sFecha).getTime());
		} catch (Exception ex) {
			return null;
		}
		return date;
	}

	/**
	 * Transforma la fecha y la hora into un String representativo
	 * 
	 * @param date
	 *            java.util.date
	 * @param userLanguage
	 *            Indentifica el idioma del usuario que pide la renderización
	 * @return String
	 */
	public static String dateTimeToStr(final Date date, final String userLanguage) {
		// With a null date both parts are empty, so the result is a single space, not an empty
		// string.
		return R01MDateUtils.dateToStr(date, userLanguage) + " "
				+ R01MDateUtils.timeToStr(date);
	}

	/**
	 * Transforma la fecha, horas, minutos y segundos a un String representativo
	 * 
	 * @param date
	 *            java.util.date
	 * @param userLanguage
	 *            Indentifica el idioma del usuario que pide la renderización
	 * @return String
	 */
	public static String dateTimeSecondsToStr(final Date date, final String userLanguage) {
		return R01MDateUtils.dateToStr(date, userLanguage) + " "
				+ R01MDateUtils.timeSecondsToStr(date);
	}

	/**
	 * Obtiene la fecha de hoy
	 * 
	 * @return java.util.Date
	 */
	public static Date today() {
		return Calendar.getInstance().getTime();
	}

	/**
	 * Obtiene el año de hoy
	 * 
	 * @return String
	 */
	public static String getTodayYear() {
		return "" + Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * Devuelve true si y sólo si se le pasa algo (no es null) y la
	 * longuitud es mayor que cero
	 * 
	 * @param str
	 * @return true / false
	 */
	private static boolean _isNotEmpty(final String str) {
		return ((str != null) && (str.length() > 0));
	}

	/**
	 * Rellena el string con ceros a la izquierda hasta la longitud indicada
	 * 
	 * @param string
	 * @param length
	 * @return String
	 */
	private static String _fillZeroLeft(String string, final int length) {
		if (string == null)
			return null;
		if (string.equalsIgnoreCase(""))
			return "";
		// Strings already at or past the length come back unchanged, and the empty string is never
		// padded; "7" with length 2 gives "07".
		while (string.length() < length)
			string = "0" + string;
		return string;
	}
}
