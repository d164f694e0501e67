/*
 * Asks one host for its NetBIOS name over UDP and returns that name trimmed. The constructor opens
 * a socket with a 500 ms receive timeout and sets the target host and port. queryName then sends a
 * fixed node-status request, reads the reply into a 1024-byte buffer and extracts the first name.
 * The socket is closed after a reply or on any failure, so each instance serves one query.
 */
package nc.renaelcrepus.app.util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NetbiosNameQuery {
    public String host;
    public int port;
    /**
     * A reply longer than these 1024 bytes is cut off by the datagram receive.
     */
    public final byte[] buffer = new byte[1024];
    public final DatagramSocket socket;

    public NetbiosNameQuery(String host) {
        try {
            this.socket = new DatagramSocket();
            // When no reply arrives within 500 ms, receive() throws SocketTimeoutException, and
            // queryName closes the socket and rethrows it.
            this.socket.setSoTimeout(500);
            // the query goes to this machine (a setting), never to the device's own address
            this.host = NetworkInfoHelper.scanTarget(host);
            this.port = NetworkInfoHelper.netbiosPort();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String queryName() {
        try {
            // NetBIOS node status (NBSTAT) request for the wildcard name
            byte[] names_request = new byte[]{0, 0, 0, 16, 0, 1, 0, 0, 0, 0, 0, 0, 32, 67, 75,
                    65, 65, 65, 65, 65, 65, 65, 65, 65, 65,
                    65, 65, 65, 65, 65, 65, 65, 65, 65, 65,
                    65, 65, 65, 65, 65, 65, 65, 65, 65, 65,
                    0, 0, 33, 0, 1};
            DatagramPacket query_packet = new DatagramPacket(names_request, names_request.length, InetAddress.getByName(this.host), this.port);
            Checks.checkNotNull(this.socket);
            this.socket.send(query_packet);
            DatagramPacket receive_packet = new DatagramPacket(this.buffer, this.buffer.length);
            Checks.checkNotNull(this.socket);
            this.socket.receive(receive_packet);
            byte[] data = receive_packet.getData();
            Checks.checkNotNullExpressionValue(data, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!(data.length > 56)) {
                return "";
            }
            StringBuilder name_builder = new StringBuilder(15);
            // the first name of the reply is read from offsets 57..71
            for (int index = 1; index < 16; index++) {
                // Masking with 255 turns the signed byte into 0..255, so each reply byte becomes
                // the char with that code.
                name_builder.append((char) (data[index + 56] & 255));
            }
            DatagramSocket openSocket = this.socket;
            if (openSocket != null) {
                // The socket is closed right after reading, so a second call on this instance
                // fails in send and ends in the catch below.
                openSocket.close();
            }
            CharSequence name = name_builder.toString();
            Checks.checkNotNullExpressionValue(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int startIndex = 0;
            int endIndex = name.length() - 1;
            boolean startFound = false;
            // Trims chars with code 32 or less from both ends: "PC01" followed by eleven spaces
            // keeps start 0, walks endIndex from 14 down to 3 and yields "PC01"; an all-blank name
            // pushes startIndex past endIndex and yields "".
            while (startIndex <= endIndex) {
                int index = !startFound ? startIndex : endIndex;
                boolean match = Checks.compare((int) name.charAt(index), 32) <= 0;
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                    } else {
                        startIndex++;
                    }
                } else if (!match) {
                    break;
                } else {
                    endIndex--;
                }
            }
            return name.subSequence(startIndex, endIndex + 1).toString();
        } catch (Throwable thrown) {
            this.socket.close(); // no answer within the timeout, or the send failed
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions pass through
        // without a throws clause; the method always throws, so the callers' throw never uses a
        // returned value.
        throw (T) thrown;
    }
}
