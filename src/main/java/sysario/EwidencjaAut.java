/*
 * Keeps a list of cars in one array and moves it between memory and three file layouts:
 * space-separated text lines, serialized Java objects, and a RandomAccessFile binary of an int
 * count followed by two UTF strings and a double for each car. Each load method builds a new array
 * and assigns it to auta. Each save method reads auta, so a save has nothing to write until auta
 * has been set, as a load does. The load and save methods report success as a boolean instead of
 * passing IOException on.
 */
package sysario;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class EwidencjaAut {

    /**
     * This stays null until a load succeeds. pokaz returns quietly while it is null, and the save
     * methods return false without touching the file.
     */
    protected Auto auta[] = null;

    public void pokaz() {
        if (auta == null) {
            return;
        }
        // Cars are printed with 1-based numbers, so the first is "Auto nr: 1", followed by
        // whatever Auto.pokaz prints.
        for (int nrAuta = 0; nrAuta < auta.length; nrAuta++) {
            System.out.println("Auto nr: " + (nrAuta + 1));
            auta[nrAuta].pokaz();
        }
    }

    public boolean odczytZPlikuTekstowego(String nazwaPliku) {
        try (BufferedReader plik = new BufferedReader(new FileReader(nazwaPliku))) {

            // The first line holds the number of cars, followed by that many lines such as "A B
            // 1242.0". A missing or non-numeric count, or a non-numeric pojemnosc, throws an
            // exception that is not caught here.
            String linia = plik.readLine();
            // The array is replaced before the lines are read. A missing line or field resets auta
            // to null and gives false.
            auta = new Auto[Integer.parseInt(linia)];

            for (int i = 0; i < auta.length; i++) {
                auta[i] = new Auto();
                linia = plik.readLine();
                // A line with fewer than three space-separated tokens makes nextToken throw
                // NoSuchElementException, and a missing line makes readLine return null so this
                // constructor throws NullPointerException; both land in the first catch. Tokens
                // after the third are ignored.
                StringTokenizer tok = new StringTokenizer(linia, " ");
                auta[i].marka = tok.nextToken();
                auta[i].model = tok.nextToken();
                auta[i].pojemnosc = Double.parseDouble(tok.nextToken());
            }
            
            plik.close();

        } catch (NullPointerException | NoSuchElementException ex) {
            auta = null;
            return false;
        } catch (IOException ex) {
            // Unlike the catch above, an IOException leaves auta as it is: unchanged if the file
            // could not be opened, or a partly filled new array if reading failed midway.
            return false;
        }

        return true;
    }

    public boolean zapisDoPlikuTekstowego(String nazwaPliku) {
        if (auta == null) {
            return false;
        }
        // FileWriter replaces any existing file, so a write that fails partway can leave a
        // shortened file behind.
        try (BufferedWriter plik = new BufferedWriter(new FileWriter(nazwaPliku))) {

            // This writes the same layout that odczytZPlikuTekstowego reads: a count line, then one
            // line per car.
            plik.write(String.valueOf(auta.length));
            plik.newLine();

            for (int i = 0; i < auta.length; i++) {
                // Marka and model must hold no spaces for the line to read back as exactly these
                // three tokens; pojemnosc is appended in Double.toString form, such as 1242.0,
                // which Double.parseDouble accepts.
                StringBuilder linia = new StringBuilder();
                linia.append(auta[i].marka);
                linia.append(" ");
                linia.append(auta[i].model);
                linia.append(" ");
                linia.append(auta[i].pojemnosc);
                plik.write(linia.toString());
                plik.newLine();
            }
            
            plik.close();

        } catch (IOException ex) {
            return false;
        }

        return true;
    }

    public boolean zapisDoPlikuObiektow(String nazwaPliku) {
        if (auta == null) {
            return false;
        }
        try (ObjectOutputStream plik = new ObjectOutputStream(new FileOutputStream(nazwaPliku))) {
            // The count goes first so that odczytZPlikuObiektow knows how many readObject calls to
            // make; Auto must be Serializable, otherwise writeObject throws
            // NotSerializableException, an IOException, and the method returns false.
            plik.writeInt(auta.length);
            for (int i = 0; i < auta.length; i++) {
                plik.writeObject(auta[i]);
            }
            plik.close();

        } catch (IOException ex) {
            return false;
        }
        return true;
    }

    public boolean odczytZPlikuObiektow(String nazwaPliku) {
        try (ObjectInputStream plik = new ObjectInputStream(new FileInputStream(nazwaPliku))) {
            // Objects are read back in the order they were written after the count. A failure
            // midway returns false but leaves auta as the new, partly filled array.
            auta = new Auto[plik.readInt()];
            for (int i = 0; i < auta.length; i++) {
                auta[i] = (Auto) plik.readObject();
                
            }
            plik.close();
        } catch (IOException ex) {
            return false;
        } catch (ClassNotFoundException ex) {
            return false;
        }
        return true;
    }

    public boolean zapisDoPlikuBinarnego(String nazwaPliku) {
        if (auta == null) {
            return false;
        }
        try (RandomAccessFile plik = new RandomAccessFile(nazwaPliku, "rw")) {
            // Opening in rw mode keeps old contents, so the file is cut to zero first; otherwise
            // saving fewer cars than before would leave old bytes past the new end.
            plik.setLength(0);
            plik.writeInt(auta.length);
            for (int i = 0; i < auta.length; i++) {
                // Each string is stored as a two-byte length followed by modified UTF-8, and the
                // double as eight bytes; for example "A", "B", 1242.0 takes 3 + 3 + 8 = 14 bytes
                // after the four-byte count.
                plik.writeUTF(auta[i].marka);
                plik.writeUTF(auta[i].model);
                plik.writeDouble(auta[i].pojemnosc);
            }
            plik.close();
            
        } catch (IOException ex) {
            return false;
        }

        return true;
    }

    public boolean odczytZPlikuBinarnego(String nazwaPliku) {
        // The rw mode creates the file if it is missing; an empty file then makes readInt throw
        // EOFException and the method returns false. Fields are read in the exact order
        // zapisDoPlikuBinarnego wrote them.
        try (RandomAccessFile plik = new RandomAccessFile(nazwaPliku, "rw")) {
            auta = new Auto[plik.readInt()];
            for (int i = 0; i < auta.length; i++) {
                auta[i] = new Auto();
                auta[i].marka = plik.readUTF();
                auta[i].model = plik.readUTF();
                auta[i].pojemnosc = plik.readDouble();
            }
            plik.close();
        } catch (IOException ex) {
            return false;
        }
        return true;
    }
}
