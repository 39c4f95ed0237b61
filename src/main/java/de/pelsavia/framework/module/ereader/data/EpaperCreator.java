/*
 * Wraps the given id and edition in an immutable Epaper holding an EpaperData. Nothing is fetched:
 * the e-paper is built once in the constructor, and getEpaper always returns that same object.
 */
package de.pelsavia.framework.module.ereader.data;

/**
 * Gives the e-paper the e-reader shows.
 */
public class EpaperCreator {
    private final Epaper epaper;

    public EpaperCreator(int id, String edition) {
        epaper = new Epaper(id, new EpaperData(edition));
    }

    public Epaper getEpaper() {
        return epaper;
    }

    public static class Epaper {
        private final int id;
        private final EpaperData epaperData;

        /**
         * Package-private constructors, so only EpaperCreator and its package build these objects.
         */
        Epaper(int id, EpaperData epaperData) {
            this.id = id;
            this.epaperData = epaperData;
        }

        public int getId() {
            return id;
        }

        public EpaperData getEpaperData() {
            return epaperData;
        }
    }

    public static class EpaperData {
        private final String edition;

        EpaperData(String edition) {
            this.edition = edition;
        }

        public String getEdition() {
            return edition;
        }
    }
}
