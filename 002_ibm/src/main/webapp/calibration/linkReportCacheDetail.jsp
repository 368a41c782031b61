<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.ibm.tptool.its.data.LinkReport" %>
<%@ include file="escape.jspf" %>
<% String servlet = "CacheLinkReportAllServlet", title = "Link reports in the cache"; %>
<%@ include file="cacheDetail.jspf" %>
