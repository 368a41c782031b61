<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.ibm.tptool.its.data.*,com.ibm.tptool.its.data.db.dao.HolidayCategoryDBHelper" %>
<%@ include file="escape.jspf" %>
<html>
<head><title>TPT holiday categories</title></head>
<body>
<h2>Holiday categories</h2>
<form method="post" action="<%= request.getContextPath() %>/HolidayParametersAction">
<input type="hidden" name="actionPerformed" value="SubmitHolidayParams"/>
<table border="1">
<tr><th>Category</th><th>Holiday dates (yyyy-mm-dd, of the holiday list)</th></tr>
<% HolidayCategoriesBean categories = (HolidayCategoriesBean) session.getAttribute("holidayCatgsBean");
   List rows = categories == null ? new ArrayList() : new ArrayList(categories.getHolidayCatBeanList());
   rows.add(new HolidayCategoryBean());
   int n = 0;
   for (Iterator i = rows.iterator(); i.hasNext();) {
	HolidayCategoryBean category = (HolidayCategoryBean) i.next(); n++;
	List dates = category.getHolidayDates() == null ? new ArrayList() : new ArrayList(category.getHolidayDates());
	dates.add(null); %>
<tr><td><input name="holidayCatName<%= n %>" value="<%= h(category.getHolidayCatName()) %>"/></td>
	<td><% int d = 0; for (Iterator j = dates.iterator(); j.hasNext();) { Object date = j.next(); d++;
		String value = date instanceof HolidayCategoryDBHelper ? ((HolidayCategoryDBHelper) date).getHolidayDate() : date == null ? "" : String.valueOf(date); %>
		<input name="holidayCatDate<%= n %><%= d %>" size="10" value="<%= h(value) %>"/>
	<% } %>
	dates <input name="noOfDatesInCat<%= n %>" size="2" value="<%= d - 1 %>"/></td></tr>
<% } %>
</table>
Categories to save <input name="totalHolidayCategory" value="<%= n - 1 %>" size="3"/> (one more to save the new row)
<input type="submit" value="Save"/>
</form>
</body>
</html>
