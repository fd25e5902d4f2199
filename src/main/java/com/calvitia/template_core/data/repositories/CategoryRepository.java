/*
 * Builds and filters category data from the metadata repository that the constructor takes from
 * CoreApi. Root categories are loaded either synchronously or on a new background thread and
 * handed back as LiveData. Single categories are fetched by blocking on a callback, and roots are
 * mapped to groups built from their children and grandchildren. The keyword filters share one
 * rule: case-insensitive prefix matches come first, then names that only contain the query, and
 * every other name is dropped.
 */
package com.calvitia.template_core.data.repositories;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;
import com.calvitia.template_core.data.models.categories.ExpandableCategory;
import com.calvitia.template_core.data.models.categories.ExpandableCategoryGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class CategoryRepository {
    /**
     * Posted by filterCategoriesFilterMapByKeyword with each key's filtered children.
     */
    private MutableLiveData<LinkedHashMap<Category, ArrayList<Category>>>
        categoriesFilterMapLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<Category>> rootCategoriesLiveData = new MutableLiveData<>();
    /**
     * Receives the list posted by filterCategoriesByKeyword; getCategories exposes this same
     * instance, so observers see every later post.
     */
    private MutableLiveData<ArrayList<Category>> categoriesMutableLiveData =
        new MutableLiveData<>();
    private MutableLiveData<ArrayList<Category>> allCategoriesMutableLiveData =
        new MutableLiveData<>();
    /**
     * Source map for filterCategoriesFilterMapByKeyword; while it is null that method posts
     * nothing.
     */
    private HashMap<Category, ArrayList<Category>> mCategoryFilterHashMap;
    private boolean mIsInsideMap;

    /**
     * Source list for the flat keyword filter; filterCategoriesByKeyword skips work while it is
     * null, but getFilteredCategoriesByKeyword reads it unguarded and throws NullPointerException
     * then.
     */
    private ArrayList<Category> mCategories;
    private ArrayList<Category> mRootOutsideCategories;
    private MetadataRepository metaDataRepo;
    /**
     * Source map read by filterExpandableCategoriesMapByKeyword; its insertion order becomes the
     * key order of the returned map.
     */
    private LinkedHashMap<Category, List<ExpandableCategoryGroup>> mFilteredExpandableCategoryGroups =
        new LinkedHashMap<>();
    private MutableLiveData<LinkedHashMap<Category, List<ExpandableCategoryGroup>>>
        mFilteredExpandableCategoryGroupsMapMutableLiveData = new MutableLiveData<>();
    private CoreApi coreApi;

    /**
     * Fetches the metadata repository once; every lookup below goes through that reference.
     */
    public CategoryRepository(CoreApi api) {
        coreApi = api;
        metaDataRepo = coreApi.utilities().getMetaDataRepository();
    }

    /**
     * Wraps only the direct children of category, so deeper descendants are not visited. Each
     * wrapper is built with null and then gets its Category through setCategory.
     */
    private List<ExpandableCategory> fetchExpandableChildCategories(Category category) {
        List<ExpandableCategory> childCategories = new ArrayList<>();
        for (Category child : category.children) {
            ExpandableCategory expandableCategory = new ExpandableCategory(null);
            expandableCategory.setCategory(child);
            childCategories.add(expandableCategory);
        }
        return childCategories;
    }

    // Sort types: 14 sorts by name ascending, 13 by name descending
    private void internalSort(int sortBy, ArrayList<Category> listToSort) {
        // Any code other than 14 or 13 leaves the list untouched. compareTo is case-sensitive, so
        // with 14 "Zara" sorts before "apple" because uppercase letters have lower char values.
        switch (sortBy) {
            case 14:
                listToSort.sort((o1, o2) -> o1.getName().compareTo(o2.getName()));
                break;
            case 13:
                listToSort.sort((o1, o2) -> o2.getName().compareTo(o1.getName()));
                break;
        }
    }

    /**
     * Same codes and ordering as internalSort, keyed on each wrapper's category name.
     */
    private void internalSortExpandableCategories(int sortBy,
                                                  List<ExpandableCategory> listToSort) {
        switch (sortBy) {
            case 14:
                Collections.sort(listToSort,
                    (o1, o2) -> o1.getCategory().getName().compareTo(o2.getCategory().getName()));
                break;
            case 13:
                Collections.sort(listToSort,
                    (o1, o2) -> o2.getCategory().getName().compareTo(o1.getCategory().getName()));
                break;
        }
    }

    /**
     * Same codes as internalSort, keyed on the name of each group's parent category.
     */
    private void internalSortExpandableCategoryGroups(int sortBy,
                                                      List<ExpandableCategoryGroup> listToSort) {
        switch (sortBy) {
            case 14:
                Collections.sort(listToSort, (o1, o2)
                    -> o1.getParentCategory().getName().compareTo(o2.getParentCategory().getName()));
                break;
            case 13:
                Collections.sort(listToSort, (o1, o2)
                    -> o2.getParentCategory().getName().compareTo(o1.getParentCategory().getName()));
                break;
        }
    }

    /**
     * Builds a three-level tree: each root returned for the property ids becomes a key, each of
     * its children becomes a group, and each grandchild becomes an ExpandableCategory inside that
     * group. LinkedHashMap keeps the roots in the order the metadata repository returned them, and
     * a root with no children maps to an empty list. The lookup runs synchronously on the calling
     * thread.
     */
    public LinkedHashMap<Category, List<ExpandableCategoryGroup>>
        fetchExpandableParentCategoryGroups(List<Integer> propertyIds) {
        List<Category> parentCategories = metaDataRepo.getRootCategories(propertyIds);
        LinkedHashMap<Category, List<ExpandableCategoryGroup>> groupList = new LinkedHashMap<>();
        for (Category category : parentCategories) {
            List<ExpandableCategoryGroup> expandableCategoryGroups = new ArrayList<>();
            ExpandableCategoryGroup expandableCategoryGroup;
            for (Category parentCategory : category.children) {
                List<ExpandableCategory> expandableChildCategories =
                    fetchExpandableChildCategories(parentCategory);
                expandableCategoryGroup =
                    new ExpandableCategoryGroup(parentCategory, expandableChildCategories);
                expandableCategoryGroups.add(expandableCategoryGroup);
            }
            groupList.put(category, expandableCategoryGroups);
        }
        Logger.d("fetchExpandableParentCategoryGroups: expandableCategoryGroupList size=%s",
            groupList.size());
        return groupList;
    }

    /**
     * postValue lets this run off the main thread; if several posts land before the main thread
     * handles them, observers see only the last.
     */
    public void filterCategoriesByKeyword(String query) {
        if (mCategories != null) {
            ArrayList<Category> resultList = getFilteredCategoriesByKeyword(query);
            categoriesMutableLiveData.postValue(resultList);
        }
    }

    /**
     * Applies the keyword rule to each key's list separately. Keys come in HashMap iteration
     * order, which is unspecified, and keys mapped to null are left out of the result.
     */
    public void filterCategoriesFilterMapByKeyword(String query) {
        if (mCategoryFilterHashMap != null) {
            LinkedHashMap<Category, ArrayList<Category>>
                resultFilterCategoryMap = new LinkedHashMap<>();
            for (Category category : mCategoryFilterHashMap.keySet()) {
                ArrayList<Category> listOfOriginalCategory =
                    mCategoryFilterHashMap.get(category);

                ArrayList<Category> resultList = new ArrayList<>();
                ArrayList<Category> otherList = new ArrayList<>();
                if (listOfOriginalCategory != null) {
                    for (Category c : listOfOriginalCategory) {
                        // An empty query sends every child here, so the whole list comes back
                        // sorted.
                        if (c.getName().toLowerCase().startsWith(query.toLowerCase())
                            || query.equals("")) {
                            resultList.add(c);
                        } else {
                            otherList.add(c);
                        }
                    }

                    // Only the prefix matches are sorted; contains matches keep their source order
                    // after them.
                    internalSort(14, resultList);

                    // Names that fail both tests are dropped; lowercasing both sides makes the
                    // match case-insensitive.
                    for (Category cat : otherList) {
                        if (cat.getName().toLowerCase().contains(query.toLowerCase())) {
                            resultList.add(cat);
                        }
                    }
                    resultFilterCategoryMap.put(category, resultList);
                }
            }
            categoriesFilterMapLiveData.postValue(resultFilterCategoryMap);
        }
    }

    /**
     * Same keyword rule as the flat filter, applied to each group's parent category name, but
     * prefix matches keep their source order instead of being sorted. Returns the map rather than
     * posting it, and roots whose list is null are omitted.
     */
    public LinkedHashMap<Category, List<ExpandableCategoryGroup>>
        filterExpandableCategoriesMapByKeyword(String query) {
        LinkedHashMap<Category, List<ExpandableCategoryGroup>>
            resultFilterCategoryMap = new LinkedHashMap<>();
        for (Category category : mFilteredExpandableCategoryGroups.keySet()) {
            List<ExpandableCategoryGroup> listOfOriginalCategory =
                mFilteredExpandableCategoryGroups.get(category);

            ArrayList<ExpandableCategoryGroup> resultList = new ArrayList<>();
            ArrayList<ExpandableCategoryGroup> otherList = new ArrayList<>();
            if (listOfOriginalCategory != null) {
                for (ExpandableCategoryGroup expandableCategoryGroup : listOfOriginalCategory) {
                    if (expandableCategoryGroup.getParentCategory().getName().toLowerCase().startsWith(query.toLowerCase()) || query.equals("")) {
                        resultList.add(expandableCategoryGroup);
                    } else {
                        otherList.add(expandableCategoryGroup);
                    }
                }
                for (ExpandableCategoryGroup g : otherList) {
                    if (g.getParentCategory().getName().toLowerCase().contains(query.toLowerCase())) {
                        resultList.add(g);
                    }
                }
                resultFilterCategoryMap.put(category, resultList);
            }
        }
        return resultFilterCategoryMap;
    }

    public MutableLiveData<ArrayList<Category>> getAllCategories() {
        return allCategoriesMutableLiveData;
    }

    public MutableLiveData<ArrayList<Category>> getCategories() {
        return categoriesMutableLiveData;
    }

    /**
     * Blocks the calling thread until the metadata callback completes the future, and returns
     * whatever category it delivers, including null. Any exception, such as interruption while
     * waiting, is logged and yields null.
     */
    public Category getCategoryByUid(String categoryUid) {
        try {
            CompletableFuture<Category> completableFuture = new CompletableFuture<>();
            metaDataRepo.getCategory(categoryUid, category -> completableFuture.complete(category));
            return completableFuture.get();
        } catch (Exception e) {
            Logger.e(ErrorHelper.getError(e));
        }
        return null;
    }

    /**
     * Example with query "ma" over Pharmacy, Makeup, Cinema, Marine: Makeup and Marine match the
     * prefix and are sorted, then Pharmacy and Cinema contain "ma" and follow in source order,
     * giving Makeup, Marine, Pharmacy, Cinema. A null query throws NullPointerException.
     */
    public ArrayList<Category> getFilteredCategoriesByKeyword(String query) {
        ArrayList<Category> resultList = new ArrayList<>();
        ArrayList<Category> otherList = new ArrayList<>();
        for (Category category : mCategories) {
            if (category.getName().toLowerCase().startsWith(query.toLowerCase())
                || query.equals("")) {
                resultList.add(category);
            } else {
                otherList.add(category);
            }
        }

        internalSort(14, resultList);

        for (Category category : otherList) {
            if (category.getName().toLowerCase().contains(query.toLowerCase())) {
                resultList.add(category);
            }
        }


        return resultList;
    }

    /**
     * Synchronous lookup for a single property, run on the calling thread.
     */
    public List<Category> getRootCategories(int propertyId) {
        return metaDataRepo.getRootCategories(propertyId);
    }

    /**
     * Returns at once with a LiveData that holds no value yet. The lookup runs on a new
     * single-thread executor created for each call, and the list arrives later through postValue.
     */
    public LiveData<List<Category>> getRootCategoriesLiveData(List<Integer> propertyIds) {
        MutableLiveData<List<Category>> rootCategoryLiveData = new MutableLiveData<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<Category> categories = metaDataRepo.getRootCategories(propertyIds);
            Logger.d("getRootCategoriesLiveData: categories size=%s,  ", categories.size());
            rootCategoryLiveData.postValue(categories);
        });
        return rootCategoryLiveData;
    }

    /**
     * Returns the parent uid followed by the ids of its direct children. For parent A with
     * children B and C the result is "A, B,C": the children are joined with a bare comma, while
     * the parent is followed by a comma and a space. No children or a null category gives just
     * "A"; any exception, including interruption while blocking on the future, gives an empty
     * string.
     */
    public String getSubCategoriesByUidAsString(String parentCategoryUidDynamic) {
        Logger.d("getSubCategoriesByUidAsString: categoryUid = %s", parentCategoryUidDynamic);
        try {
            CompletableFuture<String> completableFuture = new CompletableFuture<>();

            metaDataRepo.getCategory(parentCategoryUidDynamic,
                it -> {
                    if (it != null) {
                        String subCategories = it.children.stream().map(child -> child.categoryId)
                            .collect(Collectors.joining(","));

                        if (TextUtils.isEmpty(subCategories)) {
                            completableFuture.complete(parentCategoryUidDynamic);
                        } else {
                            completableFuture.complete(parentCategoryUidDynamic + ", " + subCategories);
                        }
                    } else {
                        completableFuture.complete(parentCategoryUidDynamic);
                    }
                });
            return completableFuture.get();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Single-property form of the list overload above, with the same per-call executor and delayed
     * post but no size logging.
     */
    public LiveData<List<Category>> getRootCategoriesLiveData(int propertyId) {
        MutableLiveData<List<Category>> rootCategoryLiveData = new MutableLiveData<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<Category> categories = metaDataRepo.getRootCategories(propertyId);
            rootCategoryLiveData.postValue(categories);
        });
        return rootCategoryLiveData;
    }
}
