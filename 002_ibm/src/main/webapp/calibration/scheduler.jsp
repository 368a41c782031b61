<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>TPT feed-pull task</title></head>
<body>
<h2>Feed-pull task</h2>
<form method="post" action="<%= request.getContextPath() %>/SchedulerServlet">
	<input type="hidden" name="STATUS" value="UPDATE"/>
	<button type="submit" name="statustype" value="schedule">Schedule</button>
	<button type="submit" name="statustype" value="cancel">Cancel</button>
</form>
<% if ("schedule".equalsIgnoreCase(request.getParameter("statustype"))) { %>
<p>The feed-pull task is scheduled.</p>
<% } else if ("cancel".equalsIgnoreCase(request.getParameter("statustype"))) { %>
<p>The feed-pull task is cancelled.</p>
<% } %>
</body>
</html>
