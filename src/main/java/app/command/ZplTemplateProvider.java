package app.command;

import java.util.List;

import rx.Single;

import sk.seldanex.sklad.model.ZPLTemplate;

public interface ZplTemplateProvider {

    /**
     * Delivers the whole template list as one result. How ignoreEffect is used is left to the
     * implementation.
     */
    Single<List<ZPLTemplate>> loadTemplates(boolean ignoreEffect);

}
