/*
 * Servlet behind the link editor page, where the STATE request parameter picks one action on a
 * LinkDAO taken from DAOFactory. SEARCH and EDIT put their result in the session under RESULT and
 * set a follow-up STATE request attribute. NEWLINK puts an empty Link there, and UPDATE and
 * NEWLINKINSERT build a Link from the form through getEntityFromRequest. After the branch,
 * including when a BaseAppException is caught and logged, the request is forwarded to
 * /calibration/link_editor.jsp. GET requests run through the same doPost path.
 */
package com.ibm.tptool.its.action;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkDAO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class LinkAction extends HttpServlet implements Servlet {
	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
	/**
	 * A single static logger is shared by every instance and request of this servlet.
	 */
	private static final TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * Delegating to doPost means GET and POST requests get the same STATE dispatch and the same
	 * forward.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String METHOD = "doGet";
		logger.info(this, METHOD, "doGet works.");
		doPost(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String METHOD = "doPost";
		// getSession creates a session when none exists, so RESULT can outlive this request and
		// still be read by the JSP on later ones.
		HttpSession session = request.getSession();
		try {
			String state = request.getParameter("STATE");
			logger.info(this, METHOD, "state val=" + state);
			// The DAO is fetched before the STATE check, so it is obtained even when no branch
			// matches.
			LinkDAO ldao = (LinkDAO) DAOFactory.getDAO(3);

			// SEARCH trims searchIdInput and passes it to searchById; the returned list replaces
			// the empty one created below, and STATE becomes SEARCH_RESULT for the page.
			if (state != null && state.equals("SEARCH")) {
				List list = new ArrayList();
				String linkId = request.getParameter("searchIdInput");
				logger.info(this, METHOD, "LinkAction.doPost()=" + linkId);
				String id = "0";
				try {
					id = linkId.trim();
				} catch (NumberFormatException e) {
					ISSException iss = new ISSException(e);
					logger.exception(this, METHOD, iss);
				}
				list = ldao.searchById(id);
				session.setAttribute("RESULT", list);
				request.setAttribute("STATE", "SEARCH_RESULT");
				logger.info(this, METHOD, "List=" + list.size());

			} else if (state != null && state.equals("EDIT")) {
				// EDIT reads the key from LINK_ID, not the linkId field the form posts on update,
				// and stores the found Link in RESULT so the editor can prefill it.
				String linkId = request.getParameter("LINK_ID");
				Link link = (Link) ldao.findById(linkId);
				session.setAttribute("RESULT", link);
				request.setAttribute("STATE", "EDIT");
			} else if (state != null && state.equals("UPDATE")) {
				// UPDATE sets only a MESSAGE request attribute, not a STATE attribute, before the
				// forward.
				Link link = getEntityFromRequest(request);
				ldao.update(link);
				request.setAttribute("MESSAGE", "Link has been updated");
			} else if (state != null && state.equals("NEWLINK")) {
				// A blank Link in RESULT lets the editor render an empty form for a new entry.
				Link link = new Link();
				session.setAttribute("RESULT", link);
				request.setAttribute("STATE", "NEWLINK");
			} else if (state != null && state.equals("NEWLINKINSERT")) {
				ldao.insert(getEntityFromRequest(request));
				String subnetId = request.getParameter("subnetId");
			}

		} catch (BaseAppException e) {
			ISSException iss = new ISSException(e);
			logger.exception(this, METHOD, iss);
		}
		// When STATE is missing or unrecognised, the page is shown with whatever RESULT an earlier
		// request left in the session.
		getServletContext().getRequestDispatcher("/calibration/link_editor.jsp").forward(request, response);
	}

	/**
	 * Reads each form field by name, logs it as name:value and copies it into a new Link, parsing
	 * the numeric fields with Long, Double or Integer. An absent or non-numeric numeric field,
	 * such as busStop "" or "abc", throws NumberFormatException. restrictedVehicle, altFnode and
	 * altTnode must be present, because equals is called on them.
	 */
	private Link getEntityFromRequest(HttpServletRequest request) {
		request.getParameterMap();
		Link linkBean = new Link();
		String linkId = request.getParameter("linkId");
		print("linkId", linkId);
		linkBean.setLinkId(linkId);
		String objectId = request.getParameter("objectId");
		print("objectId", objectId);
		linkBean.setObjectId(Long.parseLong(objectId));
		String roadCd = request.getParameter("roadCd");
		print("roadCd", roadCd);
		linkBean.setRoadCd(roadCd);
		String shapeLen = request.getParameter("shapeLen");
		print("shapeLen", shapeLen);
		linkBean.setShapeLen(Double.parseDouble(shapeLen));
		String cat = request.getParameter("cat");
		print("cat", cat);
		linkBean.setCat(cat);
		String busStop = request.getParameter("busStop");
		print("busStop", busStop);
		linkBean.setBusStop(Integer.parseInt(busStop));
		String zoneId = request.getParameter("zoneId");
		print("zoneId", zoneId);
		linkBean.setZoneId(Integer.parseInt(zoneId));
		String roadName = request.getParameter("roadName");
		print("roadName", roadName);
		linkBean.setRoadName(roadName);
		String fnode = request.getParameter("fnode");
		print("fnode", fnode);
		linkBean.setFnode(fnode);
		String tnode = request.getParameter("tnode");
		print("tnode", tnode);
		linkBean.setTnode(tnode);
		String dir = request.getParameter("dir");
		print("dir", dir);
		linkBean.setDir(Integer.parseInt(dir));
		String status = request.getParameter("status");
		print("status", status);
		linkBean.setStatus(status);
		String speedLimit = request.getParameter("speedLimit");
		print("speedLimit", speedLimit);
		linkBean.setSpeedLimit(Integer.parseInt(speedLimit));
		String numOfLanes = request.getParameter("numOfLanes");
		print("numOfLanes", numOfLanes);
		linkBean.setNumOfLanes(Integer.parseInt(numOfLanes));
		String busLane = request.getParameter("busLane");
		print("busLane", busLane);
		linkBean.setBusLane(Integer.parseInt(busLane));
		String restrictedVehicle = request.getParameter("restrictedVehicle");
		print("restrictedVehicle", restrictedVehicle);
		// An empty string maps to null and anything else is parsed; for example "" gives null and
		// "3" gives 3. The same rule is used for altFnode and altTnode below.
		linkBean.setRestrictedVehicle(restrictedVehicle.equals("") ? null : Integer.parseInt(restrictedVehicle));
		String lastUpdate = request.getParameter("lastUpdate");
		print("lastUpdate", lastUpdate);
		String altFnode = request.getParameter("altFnode");
		print("altFnode", altFnode);
		linkBean.setAltFnode((altFnode.equals("") ? null : Long.parseLong(altFnode)));
		String altTnode = request.getParameter("altTnode");
		print("altTnode", altTnode);
		linkBean.setAltTnode((altTnode.equals("") ? null : Long.parseLong(altTnode)));

		return linkBean;
	}

	private void print(String name) {
		String METHOD = "print";
		logger.info(this, METHOD, name);
	}

	/**
	 * Logs a name and value joined by a colon, for example zoneId and "12" give "zoneId:12".
	 */
	private void print(String name, String value) {
		String METHOD = "print";
		logger.info(this, METHOD, name + ":" + value);
	}

	/**
	 * Adds nothing to HttpServlet's own initialisation.
	 */
	@Override
	public void init() throws ServletException {
		super.init();
	}

}
