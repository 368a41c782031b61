<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.ibm.tptool.its.data.Link" %>
<%@ include file="escape.jspf" %>
<%! static String field(String name, Object value) {
	return "<tr><td>" + name + "</td><td><input name=\"" + name + "\" value=\""
			+ h(value) + "\"/></td></tr>";
} %>
<html>
<head><title>TPT link editor</title></head>
<body>
<h2>Links</h2>
<% String message = (String) request.getAttribute("MESSAGE");
   if (message != null) { %><p><%= h(message) %></p><% } %>
<form method="post" action="<%= request.getContextPath() %>/LinkAction">
	<input type="hidden" name="STATE" value="SEARCH"/>
	Link id <input name="searchIdInput"/> <input type="submit" value="Search"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/LinkAction">
	<input type="hidden" name="STATE" value="NEWLINK"/> <input type="submit" value="New link"/>
</form>
<% String state = (String) request.getAttribute("STATE");
   Object result = session.getAttribute("RESULT");
   if ("SEARCH_RESULT".equals(state) && result instanceof List) { %>
<table border="1">
<tr><th>Link</th><th>Road</th><th>From node</th><th>To node</th><th>Speed limit</th></tr>
<% for (Iterator i = ((List) result).iterator(); i.hasNext();) { Link link = (Link) i.next(); %>
<tr><td><a href="<%= request.getContextPath() %>/LinkAction?STATE=EDIT&amp;LINK_ID=<%= h(link.getLinkId()) %>"><%= h(link.getLinkId()) %></a></td>
	<td><%= h(link.getRoadName()) %></td><td><%= h(link.getFnode()) %></td>
	<td><%= h(link.getTnode()) %></td><td><%= link.getSpeedLimit() %></td></tr>
<% } %>
</table>
<% } else if (("EDIT".equals(state) || "NEWLINK".equals(state)) && result instanceof Link) { Link link = (Link) result; %>
<form method="post" action="<%= request.getContextPath() %>/LinkAction">
<input type="hidden" name="STATE" value="<%= "EDIT".equals(state) ? "UPDATE" : "NEWLINKINSERT" %>"/>
<table>
<%= field("linkId", link.getLinkId()) %><%= field("objectId", link.getObjectId()) %><%= field("roadCd", link.getRoadCd()) %>
<%= field("roadName", link.getRoadName()) %><%= field("cat", link.getCat()) %><%= field("status", link.getStatus()) %>
<%= field("fnode", link.getFnode()) %><%= field("tnode", link.getTnode()) %><%= field("dir", link.getDir()) %>
<%= field("numOfLanes", link.getNumOfLanes()) %><%= field("busLane", link.getBusLane()) %><%= field("busStop", link.getBusStop()) %>
<%= field("speedLimit", link.getSpeedLimit()) %><%= field("restrictedVehicle", link.getRestrictedVehicle()) %>
<%= field("zoneId", link.getZoneId()) %><%= field("shapeLen", link.getShapeLen()) %><%= field("lastUpdate", link.getLastUpdate()) %>
<%= field("altFnode", link.getAltFnode()) %><%= field("altTnode", link.getAltTnode()) %>
</table>
<input type="submit" value="Save"/>
</form>
<% } %>
</body>
</html>
