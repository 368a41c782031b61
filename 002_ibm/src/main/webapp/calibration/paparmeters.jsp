<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.ibm.tptool.web.AdminField" %>
<%@ include file="escape.jspf" %>
<html>
<head><title>TPT parameters</title></head>
<body>
<h2>TPT parameters</h2>
<form method="post" action="<%= request.getContextPath() %>/TPTParametersAction">
<input type="hidden" name="STATE" value="UPDATE"/>
<table border="1">
<tr><th>Parameter</th><th>Value</th><th>Default</th><th>Description</th></tr>
<% List properties = (List) request.getAttribute("PROPERTIES");
   if (properties != null) for (Iterator i = properties.iterator(); i.hasNext();) {
	AdminField field = (AdminField) i.next(); %>
<tr><td><%= h(field.getKey()) %></td>
	<td><input name="<%= h(field.getKey()) %>" value="<%= h(field.getValue()) %>"/></td>
	<td><%= h(field.getDefaultValue()) %></td>
	<td><%= h(field.getText()) %></td></tr>
<% } %>
</table>
<input type="submit" value="Save"/>
</form>
</body>
</html>
