/*
 * Runs a fixed sequence over one EwidencjaAut: it loads auta.txt and passes the cars through text,
 * object and binary files, reloading from the object and binary ones, then derives two more files
 * from the binary one. Each step prints OK or Błąd, and later steps use what earlier ones left:
 * the saves need the text load to have filled the list, and wyeksportujZAkcyza reads the auta.bin
 * written just before. ocenOplacalnosc then reads the akcyza.txt that the export produced and
 * writes akcyza.bin and akcyza.rpt beside it.
 */
package sysario;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SysaRio {

    public static void main(String[] args) {

        EwidencjaAut ew = new EwidencjaAut();

        System.out.print("Odczyt z pliku tekstowego: ");
        if (ew.odczytZPlikuTekstowego("auta.txt")) {
            System.out.println("OK");
            ew.pokaz();
        } else {
            System.out.println("Błąd");
        }

        System.out.print("Zapis do pliku tekstowego: ");
        // If the first load failed, auta is null and this save and the next two print Błąd; the
        // reloads of auta.obj and auta.bin then read whatever those files already hold.
        if (ew.zapisDoPlikuTekstowego("auta.bak")) {
            System.out.println("OK");
        } else {
            System.out.println("Błąd");
        }

        System.out.print("Zapis do pliku obiektów: ");
        if (ew.zapisDoPlikuObiektow("auta.obj")) {
            System.out.println("OK");
        } else {
            System.out.println("Błąd");
        }

        System.out.print("Odczyt z pliku obiektów: ");
        if (ew.odczytZPlikuObiektow("auta.obj")) {
            System.out.println("OK");
            ew.pokaz();
        } else {
            System.out.println("Błąd");
        }

        System.out.print("Zapis do pliku binarnego: ");
        if (ew.zapisDoPlikuBinarnego("auta.bin")) {
            System.out.println("OK");
        } else {
            System.out.println("Błąd");
        }

        System.out.print("Odczyt z pliku binarnego: ");
        if (ew.odczytZPlikuBinarnego("auta.bin")) {
            System.out.println("OK");
            ew.pokaz();
        } else {
            System.out.println("Błąd");
        }
        
        // The results of both calls are not checked; "akcyza" gets ".txt" added inside
        // ocenOplacalnosc, so that method reads the file written here.
        wyeksportujZAkcyza("akcyza.txt","auta.bin");
        ocenOplacalnosc("akcyza");
    }
    
    //eksport aut z pliku binarnego do tekstowego, z dopisaną stawką akcyzy
    public static boolean wyeksportujZAkcyza(String nazwaTekstowego, String nazwaBinarnego) {
        // The text file is opened first, so it is created or emptied even when the binary file
        // then fails to open or read.
        try (BufferedWriter plikTxt = new BufferedWriter(new FileWriter(nazwaTekstowego));
        RandomAccessFile plikBin = new RandomAccessFile(nazwaBinarnego, "rw")) {
            // Reads the layout zapisDoPlikuBinarnego writes; a missing auta.bin is created empty
            // by rw mode, and readInt then throws EOFException, giving false.
            int liczbaAut = plikBin.readInt();
            for (int i = 0; i< liczbaAut; i++) {
                String marka = plikBin.readUTF();
                String model = plikBin.readUTF();
                double pojemnosc = plikBin.readDouble();
                String akcyza;
                // Below 2000.0 the rate is 3.1, otherwise 18.6, so exactly 2000.0 gets 18.6; car A
                // B of 1242.0 becomes the line "A B 1242.0 3.1".
                if (pojemnosc < 2000.0) {
                    akcyza = "3.1";
                } else {
                    akcyza = "18.6";
                }
                plikTxt.write(marka + " " + model + " " + pojemnosc + " " + akcyza);
                plikTxt.newLine();
            }
            plikBin.close();
            plikTxt.close();
        } catch (IOException ex) {
            return false;
        }
        return true;
    }
    
    //raport opłacalności; zwraca liczbę opłacalnych aut albo -1 przy błędzie
    public static int ocenOplacalnosc(String nazwa){
        // With nazwa "akcyza" the files are akcyza.txt, akcyza.bin and akcyza.rpt.
        String nazwaTekstowego = nazwa + ".txt";
        String nazwaBinarnego = nazwa + ".bin";
        String nazwaRaportu = nazwa + ".rpt";
        int ileOplacalnych = 0;
        try(BufferedReader plikTxt = new BufferedReader(new FileReader(nazwaTekstowego));
        RandomAccessFile plikBin = new RandomAccessFile(nazwaBinarnego,"rw");
        BufferedWriter plikRpt = new BufferedWriter(new FileWriter(nazwaRaportu));
        ){
            // The rw mode keeps old bytes, so the binary file is emptied before the doubles are
            // appended.
            plikBin.setLength(0);
            String linia = null;
            while((linia = plikTxt.readLine()) != null){
                // Each line needs at least four space-separated fields; fewer throws
                // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException,
                // and neither is caught here, unlike IOException.
                String elementyLinii[] = linia.split(" ");
                String marka = elementyLinii[0];
                String model = elementyLinii[1];
                double pojemnosc = Double.parseDouble(elementyLinii[2]);
                double akcyza = Double.parseDouble(elementyLinii[3]);
                // Each line adds two doubles, 16 bytes, to the emptied file. No count is written
                // before them.
                plikBin.writeDouble(pojemnosc);
                plikBin.writeDouble(akcyza);
                plikRpt.write(marka + " " + model);
                // Only pojemnosc decides the rating: above 2000.0 is drogo, and anything up to and
                // including 2000.0 counts as opłacalnie, so a 2000.0 car given 18.6 by the export
                // is still counted. The akcyza value only goes to the binary file.
                if(pojemnosc > 2000.0){
                    plikRpt.write(" drogo");
                }else{
                    plikRpt.write(" opłacalnie");
                    ileOplacalnych++;
                }
                plikRpt.newLine();
            }
            plikBin.close();
            plikTxt.close();
            plikRpt.close();
        }catch(IOException ex){
            return -1;
        }
        return ileOplacalnych;
    }
}
