/*
 * Stand-in for the instruments on the network (Nidek / Tianle refractometer, AL-scan biometer,
 * eye-suit). It is not part of the app: a small TCP server on 127.0.0.1 that accepts the app's
 * connection (ui/SocketLink, to the address and port of the socket settings) and sends each
 * reading it is given.
 *
 * Message format (the same is written at the top of ui/SocketLink): one JSON object per line,
 * UTF-8. "machineId" names the instrument (one of the machine ids saved in the socket settings:
 * refractometer, eye-suit, AL-scan); the other keys are the field names of the reading's model
 * class with string values: model.ARKData for a Nidek refractometer, model.ScanData for the AL-scan
 * (a List field takes an array of objects keyed by ALscanData's field names), model.EyesuitData for
 * the eye-suit. A Tianle refractometer reading says "type":"tianle" and carries right_/left_ s_avg,
 * c_avg, a_avg, right_/left_ r1_/r2_ mm, d, ax and pd. Example:
 *   {"machineId":"M1","ballOd":"-1.25","clinicalOd":"-0.50","axesOd":"180","ballOs":"-1.00",
 *    "clinicalOs":"-0.25","axesOs":"90"}
 *
 * Standalone: java -cp target/classes:target/test-classes server.InstrumentServer [port]
 * (default 9999); each line read from standard input is sent as one reading.
 * In-process: InstrumentServer.start(port) (0 picks a free port), getPort(), send(line), stop().
 */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InstrumentServer {

    private final ServerSocket serverSocket;
    private final List<Socket> clients = new ArrayList<>();
    private boolean stopped;

    private InstrumentServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    public static InstrumentServer start(int port) throws IOException {
        final InstrumentServer server = new InstrumentServer(
                new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1")));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                server.accept();
            }
        }, "InstrumentServer");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void accept() {
        try {
            while (true) {
                Socket client = serverSocket.accept();
                synchronized (clients) {
                    if (stopped) {
                        client.close();
                        return;
                    }
                    clients.add(client);
                    clients.notifyAll();
                }
            }
        } catch (IOException closed) {
            // stop() closed the server socket
        }
    }

    /** Sends one reading to every connected app, waiting up to five seconds for one; dead ones are dropped. */
    public void send(String jsonLine) throws IOException, InterruptedException {
        synchronized (clients) {
            long end = System.currentTimeMillis() + 5000;
            while (clients.isEmpty() && System.currentTimeMillis() < end) {
                clients.wait(100);
            }
            for (Iterator<Socket> it = clients.iterator(); it.hasNext(); ) {
                Socket client = it.next();
                try {
                    OutputStream out = client.getOutputStream();
                    out.write((jsonLine + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException gone) {
                    client.close();
                    it.remove();
                }
            }
            if (clients.isEmpty()) {
                throw new IOException("no app connected");
            }
        }
    }

    /** Closes the server and every connection, as an instrument switched off. */
    public void stop() throws IOException {
        synchronized (clients) {
            stopped = true;
            serverSocket.close();
            for (Socket client : clients) {
                client.close();
            }
            clients.clear();
        }
    }

    public static void main(String[] args) throws Exception {
        InstrumentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9999);
        System.out.println("instruments on 127.0.0.1:" + server.getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!line.trim().isEmpty()) {
                    server.send(line);
                }
            } catch (IOException e) {
                System.err.println(e.getMessage());
            }
        }
        Thread.currentThread().join();
    }
}
