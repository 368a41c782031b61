<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.ibm.tptool.its.data.*" %>
<%@ include file="escape.jspf" %>
<html>
<head><title>TPT mean day categories</title></head>
<body>
<h2>Mean day categories</h2>
<% String msg = (String) request.getAttribute("msg");
   if (msg != null) { %><p><%= h(msg) %></p><% } %>
<form method="post" action="<%= request.getContextPath() %>/MeanParametersAction">
<input type="hidden" name="actionPerformed" value="SaveMeanParameters"/>
<table border="1">
<tr><th>Days (for example Tuesday,Wednesday,Thursday)</th><th>Category</th><th>Weekdays</th></tr>
<% CategoriesBean categories = (CategoriesBean) request.getAttribute("meanCatgsBean");
   int n = 0;
   if (categories != null) for (Iterator i = categories.getCategoryBeanList().iterator(); i.hasNext();) {
	CategoryBean category = (CategoryBean) i.next(); n++; %>
<tr><td><input name="meanDayCat<%= n %>" size="60" value="<%= h(category.getDayCat()) %>"/></td>
	<td><%= h(category.getCategoryName()) %></td><td><%= h(category.getWkDaysInCategory()) %></td></tr>
<% } %>
<tr><td><input name="meanDayCat<%= n + 1 %>" size="60"/></td><td>new</td><td></td></tr>
</table>
Categories to save <input name="meanCategoryNo" value="<%= n %>" size="3"/> (one more to save the new row)
<input type="submit" value="Save"/>
</form>
</body>
</html>
