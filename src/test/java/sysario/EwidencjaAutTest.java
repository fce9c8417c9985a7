/*
 * Tests the text, object and binary persistence of EwidencjaAut. Each test loads a two-car text
 * fixture through wczytana. It then checks that each format reads back to the same cars via
 * sprawdzAuta, or matches the expected lines or bytes. Every test also checks a false return, not
 * an exception, for a missing input file or for a registry with no cars.
 */
package sysario;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EwidencjaAutTest {

    @TempDir
    Path katalog;

    EwidencjaAut wczytana() throws IOException {
        Path plik = katalog.resolve("auta.txt");
        // The double space after Opel checks that the reader accepts runs of whitespace between
        // fields, while the text round-trip test expects single spaces when writing.
        Files.write(plik, List.of("2", "Opel  Astra 1598.0", "BMW X5 2993.0"));
        EwidencjaAut ew = new EwidencjaAut();
        assertTrue(ew.odczytZPlikuTekstowego(plik.toString()));
        return ew;
    }

    void sprawdzAuta(EwidencjaAut ew) {
        assertEquals(2, ew.auta.length);
        assertEquals("Opel", ew.auta[0].marka);
        assertEquals("Astra", ew.auta[0].model);
        assertEquals(1598.0, ew.auta[0].pojemnosc);
        assertEquals("BMW", ew.auta[1].marka);
        assertEquals("X5", ew.auta[1].model);
        assertEquals(2993.0, ew.auta[1].pojemnosc);
    }

    @Test
    void odczytTekstowyIPokaz() throws IOException {
        EwidencjaAut ew = wczytana();
        sprawdzAuta(ew);
        // System.out is restored in finally, so a failing pokaz cannot leave later output going
        // into the buffer.
        PrintStream stare = System.out;
        ByteArrayOutputStream bufor = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bufor, true));
        try {
            ew.pokaz();
        } finally {
            System.setOut(stare);
        }
        String wypis = bufor.toString();
        // Cutting the output at the second car's header isolates the first block, so the checks
        // prove Opel's fields print under Auto nr: 1 and not later.
        String pierwsze = wypis.substring(0, wypis.indexOf("Auto nr: 2"));
        assertTrue(pierwsze.startsWith("Auto nr: 1") && pierwsze.contains("Opel")
                && pierwsze.contains("Astra") && pierwsze.contains("1598.0"), wypis);
        assertFalse(new EwidencjaAut().odczytZPlikuTekstowego(katalog.resolve("brak.txt").toString()));
    }

    @Test
    void zapisTekstowyCzytaSieZPowrotem() throws IOException {
        Path plik = katalog.resolve("auta.bak");
        assertTrue(wczytana().zapisDoPlikuTekstowego(plik.toString()));
        // A fresh registry has no cars, so its write returns false, and the read that follows
        // proves the failed write left the earlier contents intact.
        assertFalse(new EwidencjaAut().zapisDoPlikuTekstowego(plik.toString()));
        assertEquals(List.of("2", "Opel Astra 1598.0", "BMW X5 2993.0"), Files.readAllLines(plik));
    }

    @Test
    void plikObiektowTamIZPowrotem() throws IOException {
        String plik = katalog.resolve("auta.obj").toString();
        assertTrue(wczytana().zapisDoPlikuObiektow(plik));
        EwidencjaAut ew = new EwidencjaAut();
        assertTrue(ew.odczytZPlikuObiektow(plik));
        sprawdzAuta(ew);
        assertFalse(ew.odczytZPlikuObiektow(katalog.resolve("brak.obj").toString()));
        assertFalse(new EwidencjaAut().zapisDoPlikuObiektow(plik));
    }

    @Test
    void plikBinarnyTamIZPowrotem() throws IOException {
        String plik = katalog.resolve("auta.bin").toString();
        // Prefilling 100 bytes makes the size check prove the file is truncated: 42 = 4 for the
        // count, Opel 2+4, Astra 2+5, 8 for the double, BMW 2+3, X5 2+2, 8.
        Files.write(Path.of(plik), new byte[100]);
        assertTrue(wczytana().zapisDoPlikuBinarnego(plik));
        assertEquals(42, Files.size(Path.of(plik)));
        assertFalse(new EwidencjaAut().zapisDoPlikuBinarnego(plik));
        // Reading the header by hand after the rejected empty write pins the layout: an int count,
        // then per car two writeUTF strings and a double.
        try (DataInputStream we = new DataInputStream(new FileInputStream(plik))) {
            assertEquals(2, we.readInt());
            assertEquals("Opel", we.readUTF());
            assertEquals("Astra", we.readUTF());
            assertEquals(1598.0, we.readDouble());
        }
        EwidencjaAut ew = new EwidencjaAut();
        assertTrue(ew.odczytZPlikuBinarnego(plik));
        sprawdzAuta(ew);
    }
}
