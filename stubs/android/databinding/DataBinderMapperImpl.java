package android.databinding;

/**
 * What the data-binding compiler would generate for this app: the mapper that DataBindingUtil
 * creates by this name. It hands on to the app's mapper, whose collectDependencies brings in the
 * plug-in's, the bridge's and the base adapters' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.syvazo.dinnet.DataBinderMapperImpl());
    }
}
