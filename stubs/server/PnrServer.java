// Stand-in for the PNR status server that GetApiUrl names, which can't be reached here.
// Answers GET /api_getPnrStatus.php?pnr=N with the booking stored in bookings/N.json beside this file,
// or with no passengers when none is stored. Start it from the project root:
//   java stubs/server/PnrServer.java PORT     (port 0 takes a free one)
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class PnrServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/api_getPnrStatus.php", exchange -> {
			String pnr = String.valueOf(exchange.getRequestURI().getQuery()).replaceAll("\\D", "");
			Path booking = Path.of("stubs/server/bookings", pnr + ".json");
			byte[] body = Files.exists(booking) ? Files.readAllBytes(booking) : "{\"passengers\":[]}".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("PNR status stand-in listening on http://localhost:" + server.getAddress().getPort());
	}
}
