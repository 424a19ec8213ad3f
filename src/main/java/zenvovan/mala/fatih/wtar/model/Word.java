/*
 * Holds one entry's id, title, url and favorite text, plus a bookmarked flag that the constructor
 * leaves false.
 */
package zenvovan.mala.fatih.wtar.model;

public class Word {
    public String id,title,url,favorite;
    public boolean bookmarked;
    public Word(String id,String title,String url,String favorite){
        this.id=id;
        this.title=title;
        this.url=url;
        this.favorite=favorite;
    }

    @Override
    public String toString() {
        // The string leaves out id and bookmarked, and any null field prints as "null".
        return "(" +
                "title=" + title +
                ",url=" + url +
                "  ,favorite=" + favorite +
                ")";
    }
}
