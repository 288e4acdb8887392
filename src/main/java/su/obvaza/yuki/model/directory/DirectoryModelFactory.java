/*
 * Keeps one directory edit model per resolved entity class in a static map, shared by every caller
 * and every instance. getModel maps the requested class to its actual class through LibActivator's
 * resolver, unless testMode is set. On a cache miss it builds a model, choosing a specialized
 * subclass by the first matching assignability check or falling back to a generic DirectoryModel,
 * and wraps it in a DirectoryEditModel proxy. Cached entries stay until refresh clears the map,
 * and updateAllDirectoryModels runs cascadeRefresh then doRefresh on each cached model.
 */
package su.obvaza.yuki.model.directory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.domain.AccumulateSprices;
import ru.ssa.cashadmin.domain.Actionpanel;
import ru.ssa.cashadmin.domain.Aspectscheme;
import ru.ssa.cashadmin.domain.Barcodes;
import ru.ssa.cashadmin.domain.Campaign;
import ru.ssa.cashadmin.domain.Catalog;
import ru.ssa.cashadmin.domain.Cmaction;
import ru.ssa.cashadmin.domain.Command;
import ru.ssa.cashadmin.domain.Invent;
import ru.ssa.cashadmin.domain.InventGroup;
import ru.ssa.cashadmin.domain.Macro;
import ru.ssa.cashadmin.domain.Mol;
import ru.ssa.cashadmin.domain.Role;
import ru.ssa.cashadmin.domain.Sprices;
import ru.ssa.cashadmin.domain.TmcKit;
import ru.ssa.cashadmin.domain.docs.Workshift;
import ru.ssa.cashadmin.domain.payment.Agent;
import ru.ssa.cashadmin.domain.payment.Supplier;

import su.obvaza.cashserver.core.cashregistry.domain.Dept;
import su.obvaza.cashserver.core.cashregistry.domain.SecurityObject;
import su.obvaza.cashserver.core.cashregistry.domain.SecurityPermission;
import su.obvaza.cashserver.core.cashregistry.domain.SecurityRole;
import su.obvaza.cashserver.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.cashserver.core.cashregistry.domain.ShopLabel;
import su.obvaza.cashserver.core.cashregistry.domain.WebUser;
import su.obvaza.yuki.model.ModelExceptionNotifier;
import su.obvaza.yuki.model.mongo.MongoModel;
import su.obvaza.yuki.model.mongo.MongoSecurityRoleModel;

public class DirectoryModelFactory {

    /**
     * Keys are resolved classes, not the classes callers pass in, and values are the proxies from
     * createModel rather than the concrete models.
     */
    private static Map<Class<?>, DirectoryEditModel<?>> map = new HashMap<Class<?>, DirectoryEditModel<?>>();
    /**
     * When true, getModel uses the given class unchanged and never calls LibActivator.
     */
    public static boolean testMode = false;
    @SuppressWarnings({"StaticNonFinalField"})
    private static ModelExceptionNotifier exceptionNotifier;

    private static final Logger log = LoggerFactory.getLogger(DirectoryModelFactory.class);

    public static void setExceptionNotifier(ModelExceptionNotifier exceptionNotifier) {
        DirectoryModelFactory.exceptionNotifier = exceptionNotifier;
    }

    public static ModelExceptionNotifier getExceptionNotifier() {
        return exceptionNotifier;
    }

    /**
     * Resolves the class, returns the cached proxy or creates and caches a new one, then sets the
     * model's class. Two request classes that resolve to the same actual class share one model.
     */
    public static <T> DirectoryEditModel<T> getModel(Class<T> cl) {
        Class<?> actualClass = cl;
        if (!testMode) {
            actualClass = LibActivator.getDefault().getActualClassResolver().getActual(cl);
        }
        log.trace("get model for class:{} actual:{}", cl, actualClass);
        DirectoryEditModel<?> model = map.get(actualClass);
        if (model == null) {
            model = createModel(actualClass);
            map.put(actualClass, model);
        }

        // Runs on cache hits as well as misses, so the model's class is reset through the proxy on
        // every lookup.
        updateClassModel(actualClass, model);

        //noinspection unchecked
        return (DirectoryEditModel<T>) model;
    }

    private static void updateClassModel(Class actualClass, DirectoryEditModel model) {
        model.setClazz(actualClass);
    }

    /**
     * Cached models are first copied into a list because cascadeRefresh in subclasses calls
     * getModel, which can add map entries. Walking keySet while that happens would break the
     * iteration. Models created during this pass are not in the list and are not refreshed here.
     */
    public static void updateAllDirectoryModels() {
        ArrayList<DirectoryEditModel<?>> list = new ArrayList<DirectoryEditModel<?>>();
        for (Class<?> clazz : map.keySet()) {
            list.add(map.get(clazz));
        }
        for (int i = 0; i < list.size(); i++) {
            // Each model's dependents are notified through cascadeRefresh before the model's own
            // doRefresh runs.
            list.get(i).cascadeRefresh();
            list.get(i).doRefresh();
        }
    }

    /**
     * Although an instance method, it clears the static map, so every later getModel call across
     * the program creates fresh models.
     */
    public void refresh() {
        disposeModels();
    }

    private void disposeModels() {
        map.clear();
    }

    /**
     * The first assignable branch wins. For example, a class assignable to both AccumulateSprices
     * and Sprices gets DirectoryAccumulateSpricesModel, because that check comes first.
     */
    private static DirectoryEditModel<?> createModel(Class<?> cl) {
        log.trace("create model for class:{}", cl);
        DirectoryEditModel<?> model;
        if (Macro.class.isAssignableFrom(cl)) {
            model = new DirectoryMacroModel();
        } else if (Cmaction.class.isAssignableFrom(cl)) {
            model = new DirectoryActionModel();
        } else if (Command.class.isAssignableFrom(cl)) {
            model = new DirectoryCommandModel();
        } else if (Mol.class.isAssignableFrom(cl)) {
            model = new DirectoryUserModel();
        } else if (Role.class.isAssignableFrom(cl)) {
            model = new DirectoryRoleModel();
        } else if (Agent.class.isAssignableFrom(cl)) {
            model = new DirectoryAgentModel();
        } else if (Supplier.class.isAssignableFrom(cl)) {
            model = new DirectorySupplierModel();
        } else if (TmcKit.class.isAssignableFrom(cl)) {
            model = new DirectoryTmcKitModel();
        } else if (InventGroup.class.isAssignableFrom(cl)) {
            model = new DirectoryGroupsModel();
        } else if (Campaign.class.isAssignableFrom(cl)) {
            model = new DirectoryCampaignModel();
        } else if (AccumulateSprices.class.isAssignableFrom(cl)) {
            model = new DirectoryAccumulateSpricesModel();
        } else if (Sprices.class.isAssignableFrom(cl)) {
            model = new DirectorySpricesModel();
        } else if (SecurityObject.class.isAssignableFrom(cl)
                || SecurityPermission.class.isAssignableFrom(cl)
                || WebUser.class.isAssignableFrom(cl)
                || ShopLabel.class.isAssignableFrom(cl)
                || ShopGroupLabel.class.isAssignableFrom(cl)
                || Dept.class.isAssignableFrom(cl)) {
            // These six types share the generic MongoModel, built with the class itself, while
            // SecurityRole has its own Mongo model.
            model = new MongoModel<>(cl);
        } else if (SecurityRole.class.isAssignableFrom(cl)) {
            model = new MongoSecurityRoleModel();
        } else if (Aspectscheme.class.isAssignableFrom(cl)) {
            model = new DirectoryAspectschemeModel();
        } else if (Invent.class.isAssignableFrom(cl)) {
            model = new DirectoryInventModel();
        } else if (Barcodes.class.isAssignableFrom(cl)) {
            model = new DirectoryBarcodesModel();
        } else if (Catalog.class.isAssignableFrom(cl)) {
            model = new DirectoryCatalogModel();
        } else if (Workshift.class.isAssignableFrom(cl)) {
            model = new DirectoryWorkshiftModel();
        } else if (Actionpanel.class.isAssignableFrom(cl)) {
            model = new DirectoryActionpanelModel();
        } else {
            // Any class matching no branch gets a plain DirectoryModel for that class.
            model = new DirectoryModel<>(cl);
        }

        // The proxy uses the model's class loader and implements only DirectoryEditModel, so
        // callers cannot cast it to the concrete model class. Every call passes through
        // DirectoryInvocationHandler, which wraps the model.
        return (DirectoryEditModel<?>) Proxy.newProxyInstance(model.getClass().getClassLoader(),
                new Class[]{DirectoryEditModel.class},
                new DirectoryInvocationHandler<>(model));
    }
}
