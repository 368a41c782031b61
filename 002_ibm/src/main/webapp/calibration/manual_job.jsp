<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%@ include file="escape.jspf" %>
<html>
<head><title>TPT manual jobs</title></head>
<body>
<h2>Run a job now</h2>
<table border="1">
<tr><th>Category</th><th>Subnet</th><th></th></tr>
<% List categories = (List) request.getAttribute("categoryList");
   if (categories != null) for (Iterator i = categories.iterator(); i.hasNext();) {
	String category = String.valueOf(i.next());
	boolean mean = category.startsWith("Mean"); %>
<tr><form method="get" action="<%= request.getContextPath() %>/TptoolJobServlet">
	<td><%= h(category) %>
		<input type="hidden" name="class" value="com.ibm.tptool.forecast.<%= mean ? "CalculateMean" : "CalculateEstimate" %>"/>
		<input type="hidden" name="formulaKey" value="<%= h(category) %>"/></td>
	<td><input name="subnetId" value="0" size="6"/></td>
	<td><input type="submit" value="Run"/></td>
</form></tr>
<% } %>
</table>
</body>
</html>
