/*
 * Runs the whole SysaRio program in a child JVM, and separately tests wyeksportujZAkcyza and
 * ocenOplacalnosc. wyeksportujZAkcyza turns a binary car file into text lines with a
 * capacity-dependent number appended. ocenOplacalnosc grades such lines into a .rpt report. All
 * files live in a JUnit temporary directory.
 */
package sysario;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SysaRioTest {

    @TempDir
    Path katalog;

    @Test
    void programWykonujeSzescKrokow() throws Exception {
        Files.write(katalog.resolve("auta.txt"), List.of("2", "Opel Astra 1598.0", "BMW X5 2993.0"));
        // The child reuses the current java binary and classpath, with katalog as its working
        // directory, so relative file names land there; stderr is merged so failures show in the
        // assertion message.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "sysario.SysaRio")
                .directory(katalog.toFile()).redirectErrorStream(true).start();
        String wypis = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), wypis);
        // Split pieces minus one counts occurrences: six steps must print OK, and three Auto nr: 2
        // headers mean the two-car listing appears three times.
        assertEquals(6, wypis.split(": OK").length - 1, wypis);
        assertEquals(3, wypis.split("Auto nr: 2").length - 1, wypis);
        for (String nazwa : List.of("auta.bak", "auta.obj", "auta.bin", "akcyza.txt", "akcyza.bin", "akcyza.rpt")) {
            assertTrue(new File(katalog.toFile(), nazwa).exists(), nazwa);
        }
        assertEquals(List.of("Opel Astra opłacalnie", "BMW X5 drogo"),
                Files.readAllLines(katalog.resolve("akcyza.rpt")));
    }

    @Test
    void eksportDopisujeAkcyzeWedlugProgu() throws IOException {
        Path txt = katalog.resolve("auta.txt");
        // The capacities straddle 2000: 1999.9 gets 3.1, while exactly 2000.0 and above get 18.6,
        // so the higher value starts at 2000 inclusive.
        Files.write(txt, List.of("3", "Fiat Panda 1999.9", "Audi A4 2000.0", "BMW X5 2993.0"));
        EwidencjaAut ew = new EwidencjaAut();
        ew.odczytZPlikuTekstowego(txt.toString());
        String bin = katalog.resolve("auta.bin").toString();
        ew.zapisDoPlikuBinarnego(bin);
        Path wynik = katalog.resolve("akcyza.txt");
        assertTrue(SysaRio.wyeksportujZAkcyza(wynik.toString(), bin));
        assertEquals(List.of("Fiat Panda 1999.9 3.1", "Audi A4 2000.0 18.6", "BMW X5 2993.0 18.6"),
                Files.readAllLines(wynik));
        assertFalse(SysaRio.wyeksportujZAkcyza(wynik.toString(), katalog.resolve("brak.bin").toString()));
    }

    @Test
    void raportOplacalnosci() throws IOException {
        Path nazwa = katalog.resolve("akcyza");
        // Only capacity differs between Audi and BMW here: 2000.0 is still opłacalnie and 2000.1
        // is drogo, unlike the export where 2000.0 already takes the higher value.
        Files.write(katalog.resolve("akcyza.txt"),
                List.of("Fiat Panda 1999.9 3.1", "Audi A4 2000.0 18.6", "BMW X5 2000.1 18.6"));
        // Zero bytes prefill akcyza.bin, so its shrinking from 64 to 48 bytes shows the call
        // rewrites that file from scratch.
        Files.write(katalog.resolve("akcyza.bin"), new byte[64]);
        // The argument is a base name without extension; the expected 2 matches the two opłacalnie
        // lines, and a base with no files gives -1.
        assertEquals(2, SysaRio.ocenOplacalnosc(nazwa.toString()));
        assertEquals(List.of("Fiat Panda opłacalnie", "Audi A4 opłacalnie", "BMW X5 drogo"),
                Files.readAllLines(katalog.resolve("akcyza.rpt")));
        assertEquals(48, Files.size(katalog.resolve("akcyza.bin")));
        assertEquals(-1, SysaRio.ocenOplacalnosc(katalog.resolve("brak").toString()));
    }
}
