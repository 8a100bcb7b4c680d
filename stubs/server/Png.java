// Stand-in for the app server's pictures (brand images /ch/cigaimg/<barcode>.png): small solid PNGs made in code.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** A 64x64 solid PNG whose colour follows the name, so different brands show different colours. */
public class Png {
    public static byte[] solid(String name) {
        int h = name.hashCode();
        return solid(64, 64, 0x40 + ((h >> 16) & 0x7f), 0x40 + ((h >> 8) & 0x7f), 0x40 + (h & 0x7f));
    }

    public static byte[] solid(int w, int h, int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] line = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    line[1 + x * 3] = (byte) r;
                    line[2 + x * 3] = (byte) g;
                    line[3 + x * 3] = (byte) b;
                }
                for (int y = 0; y < h; y++) {
                    z.write(line);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
