package bin.lookup;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PingLatency {
    // Returns the average round trip time reported by ping, or 4000 on any failure
    public static float pingAverage(String ip) {
        String command = "/system/bin/ping -c 1 " + ip;
        float average = 0;
        Process runTime = null;
        try {
            runTime = Runtime.getRuntime().exec(command);
            BufferedReader inputBuffer = new BufferedReader(new InputStreamReader(runTime.getInputStream()));
            String inputLine = "";
            // Starts from an empty line so the loop reads at least once; it stops at the first
            // line with "avg", or at end of stream, where the null line makes indexOf throw and
            // 4000 is returned.
            while (inputLine != null) {
                if (inputLine.length() > 0 && inputLine.contains("avg")) {
                    break;
                }
                inputLine = inputBuffer.readLine();
            }
            // the value between the first and second '/' after '=' is the average
            int startIndex = inputLine.indexOf("=");
            // For "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms" this gives "= 1.2/3.4/5.6/0.7 ms",
            // then "3.4/5.6/0.7 ms", and finally "3.4".
            String afterequal = inputLine.substring(startIndex).trim();
            int startIndex2 = afterequal.indexOf('/');
            afterequal = afterequal.substring(startIndex2 + 1).trim();
            startIndex2 = afterequal.indexOf('/');
            String latency = afterequal.substring(0, startIndex2);
            average = Float.parseFloat(latency);
        } catch (Exception err) {
            // Any failure, such as a missing "avg" line or text that is not a number, maps to
            // 4000.
            average = 4000;
        } finally {
            // Destroying the process also closes the streams that the reader wraps.
            if (runTime != null) {
                runTime.destroy();
            }
        }
        return average;
    }
}
