/* Stand-in for the absent framework class com.solmevo.r01f.util.DateUtils: date formatting, parsing and day rolling on java.text / java.util.Calendar. */
package com.solmevo.r01f.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Utilidades de fechas. Ningún método lanza excepciones comprobadas.
 * Tablas de formatos por idioma: Map idioma ("es","eu","rss"...) -> patrón SimpleDateFormat,
 * con la entrada "default" para un idioma null o sin patrón propio.
 */
public final class DateUtils {

	/** Clave del patrón por defecto en las tablas de formatos */
	private static final String DEFAULT_FORMAT_KEY = "default";
	/** Patrón cuando la tabla no tiene ni el idioma ni "default" */
	private static final String DEFAULT_PATTERN = "dd/MM/yyyy";

	private DateUtils() {
	}
	public static Date getDateFromMillis(final long millis) {
		return new Date(millis);
	}
	public static long getDateAsMillis(final Date d) {
		return d.getTime();
	}
	/** Fecha formateada con el patrón; null si la fecha o el patrón son null */
	public static String getDateFormated(final Date d,final String pattern) {
		if (d == null || pattern == null) return null;
		return new SimpleDateFormat(pattern).format(d);
	}
	/** Fecha a partir de un texto (parseo estricto); null si no se puede leer */
	public static Date getDateFromFormatedString(final String s,final String pattern) {
		return _parse(s,pattern,Locale.getDefault());
	}
	/** Patrón de fecha del idioma en la tabla (o el de "default") */
	public static String getLanguageDateFormat(final String lang,final Map formats) {
		Object pattern = formats != null && lang != null ? formats.get(lang) : null;
		if (pattern == null && formats != null) pattern = formats.get(DEFAULT_FORMAT_KEY);
		return pattern != null ? pattern.toString() : DEFAULT_PATTERN;
	}
	/** Fecha formateada con el patrón del idioma; "" si la fecha es null */
	public static String getDateLanguageFormated(final Date d,final String lang,final Map formats) {
		if (d == null) return "";
		return new SimpleDateFormat(getLanguageDateFormat(lang,formats),_locale(lang)).format(d);
	}
	/** Fecha a partir de un texto con el patrón del idioma; null si no se puede leer */
	public static Date getDateFromLanguageFormatedString(final String s,final String lang,final Map formats) {
		return _parse(s,getLanguageDateFormat(lang,formats),_locale(lang));
	}
	/** Cambia el formato de una fecha en texto; si no se puede leer se devuelve tal cual */
	public static String reformatDateString(final String s,final String fromPattern,final String toPattern) {
		Date d = getDateFromFormatedString(s,fromPattern);
		return d != null ? getDateFormated(d,toPattern) : s;
	}
	/** Inicio del día (00:00:00.000) */
	public static Date rollDateToMinimum(final Date d) {
		return d == null ? null : org.apache.commons.lang.time.DateUtils.truncate(d,Calendar.DATE);
	}
	/** Fin del día (23:59:59.999) */
	public static Date rollDateToMaximum(final Date d) {
		return d == null ? null : new Date(org.apache.commons.lang.time.DateUtils.addDays(rollDateToMinimum(d),1).getTime() - 1L);
	}
	/** Inicio del día, en un Calendar nuevo (no modifica el recibido) */
	public static Calendar rollCalendarToMinimum(final Calendar c) {
		return c == null ? null : org.apache.commons.lang.time.DateUtils.truncate(c,Calendar.DATE);
	}
	/** Fin del día, en un Calendar nuevo (no modifica el recibido) */
	public static Calendar rollCalendarToMaximum(final Calendar c) {
		if (c == null) return null;
		Calendar out = rollCalendarToMinimum(c);
		out.add(Calendar.DATE,1);
		out.add(Calendar.MILLISECOND,-1);
		return out;
	}
	private static Date _parse(final String s,final String pattern,final Locale loc) {
		if (s == null || pattern == null) return null;
		SimpleDateFormat fmt = new SimpleDateFormat(pattern,loc);
		fmt.setLenient(false);
		try {
			return fmt.parse(s.trim());
		} catch (ParseException ex) {
			return null;
		}
	}
	/** Locale del idioma ("es","eu"); inglés para null y pseudo-idiomas como "rss" */
	private static Locale _locale(final String lang) {
		return lang != null && lang.length() == 2 ? new Locale(lang) : Locale.ENGLISH;
	}
}
