/*
 * Stand-in for DB2's built-in scalar functions TIMESTAMP(..) and DATE(..), which H2 lacks: the H2 schema
 * of TPT declares them as aliases of these methods. They take the string forms DB2 takes: the 14-digit
 * yyyyMMddHHmmss form, yyyy-mm-dd-hh.mm.ss[.nnnnnn], ISO timestamps (with or without a zone) and dates.
 */
package com.ibm.db2.functions;

import java.sql.Date;
import java.sql.Timestamp;

public class BuiltInFunctions
{
	public static Timestamp timestamp(String value)
	{
		if (value == null)
		{
			return null;
		}
		String s = value.trim();
		if (s.matches("\\d{14}"))
		{
			s = s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8) + " " + s.substring(8, 10)
					+ ":" + s.substring(10, 12) + ":" + s.substring(12);
		}
		else if (s.matches("\\d{4}-\\d{2}-\\d{2}"))
		{
			s = s + " 00:00:00";
		}
		else
		{
			s = s.replaceFirst("^(\\d{4}-\\d{2}-\\d{2})-(\\d{2})\\.(\\d{2})\\.(\\d{2})", "$1 $2:$3:$4")
					.replaceFirst("^(\\d{4}-\\d{2}-\\d{2})T", "$1 ")
					.replaceFirst("(Z|[+-]\\d{2}(:?\\d{2})?)$", "");
		}
		return Timestamp.valueOf(s);
	}

	public static Date date(String value)
	{
		Timestamp timestamp = timestamp(value);
		return timestamp == null ? null : Date.valueOf(timestamp.toLocalDateTime().toLocalDate());
	}
}
