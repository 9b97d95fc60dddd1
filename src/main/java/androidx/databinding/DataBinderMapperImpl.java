package androidx.databinding;

/**
 * The app-level mapper that the data binding compiler generates and DataBindingUtil loads: it adds
 * each module's mapper (and through collectDependencies the mappers those depend on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garrilix.common.DataBinderMapperImpl());
        addMapper(new com.example.library_mvvm.DataBinderMapperImpl());
        addMapper(new com.daltalin.gm.DataBinderMapperImpl());
        addMapper(new com.selderen.dwzjjh.DataBinderMapperImpl());
    }
}
