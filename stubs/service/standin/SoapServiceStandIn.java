/*
 * Stand-in for the SOAP 1.1 web service that ServiceUtil talks to, written from ServiceUtil's
 * calls. It uses the JDK only and keeps its state in memory: accounts with their passwords,
 * settings and devices, login tokens, the pings and the media received. Every answer carries
 * status and statusMessage plus its operation's fields.
 *
 * Start: java stubs/service/standin/SoapServiceStandIn.java PORT
 * The app then needs -DparentalSolutions.serviceUrl=http://127.0.0.1:PORT/soap.php
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapServiceStandIn {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** A parent's account; its email is the username it logs in with. */
	public static class Account {
		public String email;
		public final String password;
		public int detectAction = 0;
		public int failureAction = 0;
		public int inactivityDuration = 30;
		/** Device id to device name. */
		public final Map<Integer, String> devices = new LinkedHashMap<>();

		Account(String email, String password) {
			this.email = email;
			this.password = password;
		}
	}

	/** A media file received from a device. */
	public static class Media {
		public final String email;
		public final int deviceId;
		public final String fileName;
		public final int fileType;
		public final byte[] data;

		Media(String email, int deviceId, String fileName, int fileType, byte[] data) {
			this.email = email;
			this.deviceId = deviceId;
			this.fileName = fileName;
			this.fileType = fileType;
			this.data = data;
		}
	}

	/** The account and device that a login token stands for. */
	private static class Session {
		final Account account;
		final int deviceId;

		Session(Account account, int deviceId) {
			this.account = account;
			this.deviceId = deviceId;
		}
	}

	public final Map<String, Account> accounts = new HashMap<>();
	public final List<Media> media = new CopyOnWriteArrayList<>();
	/** "email device timestamp", one per ping. */
	public final List<String> pings = new CopyOnWriteArrayList<>();
	/** The line printed for each request. */
	public final List<String> log = new CopyOnWriteArrayList<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private int nextDeviceId = 1;
	private final HttpServer server;

	public SoapServiceStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::exchange);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		SoapServiceStandIn standIn = new SoapServiceStandIn(Integer.parseInt(args[0]));
		System.out.println("SOAP service stand-in on http://127.0.0.1:" + standIn.getPort() + "/soap.php");
	}

	private void exchange(HttpExchange exchange) throws IOException {
		int code = 200;
		String answer;
		try (InputStream in = exchange.getRequestBody()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = firstChild(factory.newDocumentBuilder().parse(in).getDocumentElement());
			Element request = firstChild(body);
			Map<String, String> fields = new HashMap<>();
			for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					Element field = (Element) n;
					boolean nil = "true".equals(field.getAttributeNS(XSI, "nil"));
					fields.put(field.getLocalName(), nil ? null : field.getTextContent());
				}
			}
			answer = envelope(request.getLocalName() + "Response",
					answer(request.getLocalName(), fields));
		} catch (Exception e) {
			code = 500;
			answer = "<env:Envelope xmlns:env=\"" + ENV + "\"><env:Body><env:Fault>"
					+ "<faultcode>env:Client</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></env:Fault></env:Body></env:Envelope>";
			println("fault: " + e);
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Does the operation's work and returns its answer's fields. */
	synchronized Map<String, Object> answer(String operation, Map<String, String> in) {
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("status", false);
		out.put("statusMessage", "");
		Account account = accounts.get(in.get("username"));
		boolean known = account != null && account.password.equals(in.get("password"));
		Session session = sessions.get(in.get("token"));
		String note = "";
		switch (operation) {
		case "getLogin":
			out.put("invalidDevice", false);
			out.put("token", "");
			if (!known) {
				out.put("statusMessage", "Invalid username or password");
			} else if (!account.devices.containsKey(toInt(in.get("deviceid")))) {
				out.put("invalidDevice", true);
				out.put("statusMessage", "This device is not registered to the account");
			} else {
				String token = UUID.randomUUID().toString();
				sessions.put(token, new Session(account, toInt(in.get("deviceid"))));
				out.put("token", token);
				out.put("status", true);
			}
			break;
		case "forgotPassword":
			if (account == null) {
				out.put("statusMessage", "No account has this email");
			} else {
				note = "password reminder sent to " + account.email;
				out.put("status", true);
			}
			break;
		case "registerAccount":
		case "registerAccountAndDevice":
			if (operation.equals("registerAccountAndDevice")) {
				out.put("deviceid", 0);
			}
			if (account != null) {
				out.put("statusMessage", "An account with this email already exists");
			} else {
				account = new Account(in.get("username"), in.get("password"));
				accounts.put(account.email, account);
				if (out.containsKey("deviceid")) {
					out.put("deviceid", addDevice(account, in.get("deviceName")));
				}
				out.put("status", true);
			}
			break;
		case "registerDevice":
		case "getDeviceid":
			out.put("deviceid", 0);
			if (!known) {
				out.put("statusMessage", "Invalid username or password");
			} else if (operation.equals("registerDevice")) {
				out.put("deviceid", addDevice(account, in.get("deviceName")));
				out.put("status", true);
			} else {
				out.put("statusMessage", "No device of this name in the account");
				for (Map.Entry<Integer, String> device : account.devices.entrySet()) {
					if (device.getValue().equals(in.get("deviceName"))) {
						out.put("deviceid", device.getKey());
						out.put("statusMessage", "");
						out.put("status", true);
					}
				}
			}
			break;
		default:
			note = tokenOperation(operation, session, in, out);
		}
		String message = out.get("statusMessage") + (note.isEmpty() ? "" : " " + note);
		println(operation + " " + (session != null ? session.account.email : in.get("username"))
				+ " -> " + out.get("status") + (message.isBlank() ? "" : ": " + message.trim()));
		return out;
	}

	/** The operations that a login token opens; an unknown token answers status false. */
	private String tokenOperation(String operation, Session session, Map<String, String> in,
			Map<String, Object> out) {
		boolean open = session != null;
		Account account = open ? session.account : null;
		out.put("status", open);
		if (!open) {
			out.put("statusMessage", "Unknown token, log in again");
		}
		String note = "";
		switch (operation) {
		case "getSettings":
			out.put("detectAction", open ? account.detectAction : 0);
			out.put("failureAction", open ? account.failureAction : 0);
			out.put("inactivityDuration", open ? account.inactivityDuration : 0);
			break;
		case "getEmail":
			out.put("email", open ? account.email : "");
			break;
		case "getDeviceName":
			out.put("deviceName", open ? account.devices.get(session.deviceId) : "");
			break;
		case "ping":
			if (open) {
				pings.add(account.email + " " + session.deviceId + " " + in.get("timestamp"));
				note = "at " + in.get("timestamp");
			}
			break;
		case "applySettings":
			if (open) {
				account.detectAction = toInt(in.get("detectAction"));
				account.failureAction = toInt(in.get("failureAction"));
				account.inactivityDuration = toInt(in.get("inactivityDuration"));
			}
			break;
		case "sendMedia":
			if (open) {
				byte[] data = Base64.getMimeDecoder().decode(in.get("fileData"));
				media.add(new Media(account.email, session.deviceId, in.get("fileName"),
						toInt(in.get("fileType")), data));
				note = "media " + in.get("fileName") + " (type " + in.get("fileType") + ", "
						+ data.length + " bytes) from device " + session.deviceId;
			}
			break;
		case "updateEmail":
			if (open && accounts.containsKey(in.get("email"))) {
				out.put("status", false);
				out.put("statusMessage", "An account with this email already exists");
			} else if (open) {
				accounts.remove(account.email);
				account.email = in.get("email");
				accounts.put(account.email, account);
			}
			break;
		case "updateDeviceName":
			if (open) {
				account.devices.put(session.deviceId, in.get("deviceName"));
			}
			break;
		default:
			throw new IllegalArgumentException("unknown operation " + operation);
		}
		return note;
	}

	private int addDevice(Account account, String name) {
		account.devices.put(nextDeviceId, name);
		return nextDeviceId++;
	}

	private void println(String line) {
		log.add(line);
		System.out.println(line);
	}

	private static Integer toInt(String text) {
		return text == null ? null : Integer.valueOf(text.trim());
	}

	private static String envelope(String name, Map<String, Object> fields) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<env:Envelope xmlns:env=\"").append(ENV)
				.append("\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"").append(XSI)
				.append("\"><env:Body><ns:").append(name)
				.append(" xmlns:ns=\"https://service.example\">");
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			Object value = field.getValue();
			String type = value instanceof Boolean ? "boolean" : value instanceof Integer ? "int" : "string";
			xml.append('<').append(field.getKey()).append(" xsi:type=\"xsd:").append(type).append("\">")
					.append(escape(String.valueOf(value))).append("</").append(field.getKey()).append('>');
		}
		return xml.append("</ns:").append(name).append("></env:Body></env:Envelope>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element firstChild(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no element in " + parent.getLocalName());
	}
}
