<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.ibm.tptool.its.data.*" %>
<%@ include file="escape.jspf" %>
<html>
<head><title>TPT estimate day categories</title></head>
<body>
<h2>Estimate day categories</h2>
<% String msg = (String) request.getAttribute("msg");
   if (msg != null) { %><p><%= h(msg) %></p><% } %>
<form method="post" action="<%= request.getContextPath() %>/EstParametersAction">
<input type="hidden" name="actionPerformed" value="SaveEstParameters"/>
<table border="1">
<tr><th>Day</th><th>Peak time range (7:00am-9:00am)</th><th>Off-peak time range</th><th>Mean category</th>
	<th>Peak weeks</th><th>Off-peak weeks</th><th>Sub-categories</th></tr>
<% CategoriesBean categories = (CategoriesBean) request.getAttribute("estCatgsBean");
   List meanCategories = (List) request.getAttribute("meanDayCatList");
   int n = 0;
   List rows = categories == null ? new ArrayList() : new ArrayList(categories.getCategoryBeanList());
   rows.add(new CategoryBean());
   for (Iterator i = rows.iterator(); i.hasNext();) {
	CategoryBean category = (CategoryBean) i.next(); n++; %>
<tr><td><input name="estDayCat<%= n %>" value="<%= h(category.getDayCat()) %>"/></td>
	<td><input name="peakTimeRange<%= n %>" value="<%= h(category.getPeakTimeRange()) %>"/></td>
	<td><input name="offPeakTimeRange<%= n %>" value="<%= h(category.getOffPeakTimeRange()) %>"/></td>
	<td><select name="EstMeans<%= n %>">
	<% if (meanCategories != null) for (Iterator m = meanCategories.iterator(); m.hasNext();) { String mean = String.valueOf(m.next()); %>
		<option <%= mean.equals(category.getAssociatedMeansCatForPeak()) ? "selected" : "" %>><%= h(mean) %></option>
	<% } %></select></td>
	<td><input name="peakWeeks<%= n %>" size="3" value="<%= category.getAssociatedWeeksForPeak() %>"/></td>
	<td><input name="offPeakWeeks<%= n %>" size="3" value="<%= category.getAssociatedWeeksForOffPeak() %>"/></td>
	<td><%= h(category.getPeakCategoryName()) %> <%= h(category.getOffPeakCategoryName()) %></td></tr>
<% } %>
</table>
Categories to save <input name="estCategoryNo" value="<%= n - 1 %>" size="3"/> (one more to save the new row)
<input type="submit" value="Save"/>
</form>
</body>
</html>
