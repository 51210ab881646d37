/*
 * Robolectric tests that write a fixed set of categories, items and a bouquet order through the
 * DAOs before each test, then check what the queries return for that data. Each test relies on
 * fill() having run first, since the DAO fields and all stored rows come only from there. The last
 * test instead removes the database file "globaltv.db" and puts a folder at its path to see how a
 * failed open is reported.
 */
package com.ac.giptv.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ac.giptv.service.Categorie;
import com.ac.giptv.service.CategorieMovie;
import com.ac.giptv.service.Chaine;
import com.ac.giptv.service.SortBouquet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cache's queries: category neighbours, distinct sub-categories and the bouquet join.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    final Context context = RuntimeEnvironment.getApplication();
    CategorieDAO categories;
    ChaineDAO chaines;

    static Categorie categorie(int id, String nom, String type) {
        Categorie c = new Categorie();
        c.setId(id);
        c.setNom(nom);
        c.setType(type);
        c.setUrl("");
        return c;
    }

    /**
     * The cover is "cover-" plus the sub-category name, so the series query's url (expected
     * "Show@cover-Show") can be traced back to this item's coverMovie.
     */
    static Chaine item(int id, String categorieId, String movieId, String movie) {
        Chaine c = new Chaine();
        c.setId(id);
        c.setNom("item " + id);
        c.setCategorieId(categorieId);
        c.setCategorieMovieId(movieId);
        c.setCategorieMovie(movie);
        c.setCoverMovie("cover-" + movie);
        return c;
    }

    /**
     * Renders each sub-category as its name, plus "@" and the url when the url is not empty; an
     * empty url gives just "Drama", the series entry gives "Show@cover-Show".
     */
    static List<String> names(List<CategorieMovie> list) {
        List<String> names = new ArrayList<String>();
        for (CategorieMovie c : list) {
            names.add(c.getNom() + (c.getUrl().isEmpty() ? "" : "@" + c.getUrl()));
        }
        return names;
    }

    @Before
    public void fill() {
        categories = new CategorieDAO(context);
        chaines = new ChaineDAO(context);
        // Live categories are 3 (A), 8 (B) and 12 (C), inserted as 12, 3, 8; movie 5 and serie 20
        // share the id range with them.
        categories.addListCategorie(new ArrayList<Categorie>(Arrays.asList(categorie(12, "C", "live"),
                categorie(3, "A", "live"), categorie(5, "M", "movie"), categorie(8, "B", "live"),
                categorie(20, "S", "serie"))));
        // Category 5 holds items 1 to 3, with sub-category Drama (id 2) twice and Action (id 1)
        // once; category 3 holds items 4 to 6 with no sub-category; category 20 holds item 7,
        // "Show".
        chaines.addListChaine(new ArrayList<Chaine>(Arrays.asList(item(1, "5", "2", "Drama"),
                item(2, "5", "1", "Action"), item(3, "5", "2", "Drama"), item(4, "3", "", ""),
                item(5, "3", "", ""), item(6, "3", "", ""), item(7, "20", "9", "Show"))));
        List<SortBouquet> order = new ArrayList<SortBouquet>();
        int[] ids = {6, 4, 3, 2, 1, 7};
        // Pairs each position i with the item id ids[i], giving 6, 4, 3, 2, 1, 7 at positions 0 to
        // 5; item 5 is not in the bouquet.
        for (int i = 0; i < ids.length; i++) {
            order.add(new SortBouquet(i, ids[i]));
        }
        new SortBouquetDAO(context).addListSortBouquet(new ArrayList<SortBouquet>(order));
    }

    @Test
    public void neighboursAreTheNearestOfTheSameTypeOrNone() {
        // Movie category 5 lies between 3 and 8 by id but is passed over for its type, so 8's
        // neighbours are 3 and 12.
        assertEquals(3, categories.getCategorieBeforeByIdAndType("8", "live").getId());
        assertEquals(12, categories.getCategorieAfterByIdAndType("8", "live").getId());
        assertEquals(8, categories.getCategorieBeforeByIdAndType("12", "live").getId());
        // With no neighbour the result is a category with an empty name rather than null; getNom()
        // is called on it, so null would throw here.
        assertEquals("", categories.getCategorieBeforeByIdAndType("3", "live").getNom());
        assertEquals("", categories.getCategorieAfterByIdAndType("12", "live").getNom());
    }

    @Test
    public void distinctListsGiveEachSubCategoryOnce() {
        // Drama is on two items of category 5 yet is listed once.
        assertEquals(Arrays.asList("Action", "Drama"), names(categories.getDistinctCategorieListById("5")));
        assertEquals(Arrays.asList("Show@cover-Show"), names(categories.getDistinctCategorieSerieListById("20")));
    }

    @Test
    public void bouquetJoinKeepsOnlyBouquetItemsInBouquetOrder() {
        List<Integer> ids = new ArrayList<Integer>();
        // Category 3 has items 4, 5 and 6; only 6 and 4 are in the bouquet, at positions 0 and 1,
        // so the result is 6 then 4 and item 5 is dropped.
        for (Chaine c : chaines.getChaineListSortedByCategorie("3")) {
            ids.add(c.getId());
        }
        assertEquals(Arrays.asList(6, 4), ids);
        // The bouquet puts item 3 (position 2) ahead of items 2 and 1, so it comes first in
        // category 5 though it was inserted first too; the other two follow in bouquet order.
        assertEquals(3, chaines.getChaineListSortedByCategorie("5").get(0).getId());
    }

    @Test
    public void bouquetWriteReportsADatabaseThatCannotOpen() {
        // With a directory where the database file should be, the open cannot succeed; the write
        // is expected to return false rather than throw.
        context.deleteDatabase("globaltv.db");
        context.getDatabasePath("globaltv.db").mkdirs();
        assertFalse(new SortBouquetDAO(context).addListSortBouquet(new ArrayList<SortBouquet>()));
    }
}
