<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%@ include file="escape.jspf" %>
<html>
<head><title>TPT manual jobs</title></head>
<body>
<h2>Run a job now</h2>
<table border="1">
<tr><th>Category</th><th></th></tr>
<% List categories = (List) request.getAttribute("categoryList");
   if (categories != null) for (Iterator i = categories.iterator(); i.hasNext();) {
	String category = String.valueOf(i.next());
	boolean mean = category.startsWith("Mean"); %>
<tr><td><%= h(category) %></td>
	<td><form method="get" action="<%= request.getContextPath() %>/QuartzServlet">
		<input type="hidden" name="job" value="Calculate<%= mean ? "" : "Estimate" %><%= h(category) %>"/>
		<input type="hidden" name="group" value="<%= mean ? "Statistics" : "Weights" %>"/>
		<input type="hidden" name="formulaKey" value="<%= h(category) %>"/>
		<input type="submit" value="Run for each subnet"/></form></td></tr>
<% } %>
</table>
</body>
</html>
