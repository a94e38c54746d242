/*
 * Pairs a display title with an optional movie genre and an optional serial genre. It stores both
 * genre ids, using -1 for a missing genre. The nested Builder collects the three inputs and can
 * copy them from an existing holder before building a new one.
 */
package com.galbero.tv.ivi.model;

public class GenreIviHolder {

    /**
     * Stands in as the id when the matching genre is null.
     */
    public static final int BAD_GENRE_ID = -1;

    public final String title;
    public final GenreIvi genreMovie;
    public final GenreIvi genreSerial;
    /**
     * Both ids are taken once in the constructor, so calling setId on a genre later does not
     * change them.
     */
    public final int movieGenreId;
    public final int serialGenreId;

    public GenreIviHolder(String title, GenreIvi genreMovie, GenreIvi genreSerial) {
        this.title = title;
        this.genreMovie = genreMovie;
        this.genreSerial = genreSerial;

        this.movieGenreId = this.genreMovie != null ? this.genreMovie.getId() : BAD_GENRE_ID;
        this.serialGenreId = this.genreSerial != null ? this.genreSerial.getId() : BAD_GENRE_ID;
    }

    /**
     * Prefers the movie genre, falls back to the serial genre, and gives "" when both are null.
     * For example, movie null with serial "Drama" gives "Drama". The chosen genre's title can
     * still be null.
     */
    public String getTitleFromGenre() {
        GenreIvi genre = this.genreMovie;
        if (genre == null) genre = genreSerial;
        return genre == null ? "" : genre.getTitle();
    }

    /**
     * Prints only the holder's title, not the genres or ids.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GenreIviHolder{");
        sb.append("title='").append(title).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * The fields start as null until set. Each setter returns the builder so calls can be chained,
     * and build passes the values to the constructor, which works out the ids again.
     */
    public static final class Builder {
        private String title;
        private GenreIvi genreMovie;
        private GenreIvi genreSerial;

        public GenreIviHolder build() {
            return new GenreIviHolder(title, genreMovie, genreSerial);
        }

        /**
         * Copies the title and both genre references from the given holder. Later setter calls can
         * then override any of them before build.
         */
        public Builder from(GenreIviHolder genreIviHolder) {
            title(genreIviHolder.title);
            genreMovie(genreIviHolder.genreMovie);
            genreSerial(genreIviHolder.genreSerial);
            return this;
        }

        public Builder genreMovie(GenreIvi genreMovie) {
            this.genreMovie = genreMovie;
            return this;
        }

        public Builder genreSerial(GenreIvi genreSerial) {
            this.genreSerial = genreSerial;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }
    }
}
