<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.ibm.tptool.its.data.LinkReport" %>
<%@ include file="escape.jspf" %>
<% String servlet = "CacheLinkForecastAllServlet", title = "Link reports the forecasts are made from"; %>
<%@ include file="cacheDetail.jspf" %>
