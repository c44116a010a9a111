/*
 * Runs a raw SQL string with positional parameters against a greenDAO DAO's database and returns a
 * Cursor. createQuery and createQueryWithLimit turn the initial values into strings and give them
 * to a private Builder. The Builder's createInstance makes each QueryBuilder from a clone of the
 * Builder's values array, so setting a parameter on one QueryBuilder changes neither the Builder's
 * array nor any other instance.
 */
package unnamed;

import android.database.Cursor;

import java.util.Date;

/**
 * <p>基于原始SQL执行查询并返回 Cursor.
 *
 * @param <T> DAO中的实体类型。
 */
public class QueryBuilder<T> extends AbstractQueryBuilder<T> {

    public static <T2> QueryBuilder<T2> createQuery(org.greenrobot.greendao.AbstractDao<T2, ?> dao, String sql, Object[] initialValues) {
        // Delegates with both limit and offset set to -1.
        return createQueryWithLimit(dao, sql, initialValues, -1, -1);
    }

    static <T2> QueryBuilder<T2> createQueryWithLimit(org.greenrobot.greendao.AbstractDao<T2, ?> dao, String sql,
                                                      Object[] initialValues, int limit, int offset) {
        Builder<T2> builder = new Builder<>(dao, sql, ArrayUtils.toStrings(initialValues), limit, offset);
        return builder.buildQuery();
    }

    private final Builder<T> builder;

    private QueryBuilder(Builder<T> queryBuilder, org.greenrobot.greendao.AbstractDao<T, ?> dao, String sql, String[] initialValues,
                         int limit, int offset) {
        super(dao, sql, initialValues, limit, offset);
        builder = queryBuilder;
    }

    /** 对此Builder中给出的参数组装语句。然后执行Query并返回与给出的Cursor */
    public Cursor query() {
        // The SQL runs with the current values array as its selection arguments, so every
        // setParameter call must come before query.
        prepare();
        return dao.getDatabase().rawQuery(sql, values);
    }

    /** 将一个参数设置为一个查询的具体值。 */
    @Override
    public QueryBuilder<T> setParameter(int index, Object parameter) {
        // These overrides only narrow the return type, so chained setParameter calls stay typed as
        // QueryBuilder.
        return (QueryBuilder<T>) super.setParameter(index, parameter);
    }

    @Override
    public QueryBuilder<T> setParameter(int index, Date date) {
        return (QueryBuilder<T>) super.setParameter(index, date);
    }

    @Override
    public QueryBuilder<T> setParameter(int index, Boolean parameter) {
        return (QueryBuilder<T>) super.setParameter(index, parameter);
    }

    /**
     * Asks the shared Builder for an instance made from this one. The result has the raw
     * QueryBuilder type.
     */
    public QueryBuilder build() {
        return builder.build(this);
    }

    private static final class Builder<T2> extends AbstractBuilder<T2, QueryBuilder<T2>> {
        /**
         * Kept on the Builder, so every instance it creates gets the same limit and offset.
         */
        private final int limit;
        private final int offset;

        Builder(org.greenrobot.greendao.AbstractDao dao, String sql, String[] initialValues, int limit, int offset) {
            super(dao, sql, initialValues);
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        protected QueryBuilder<T2> createInstance() {
            // Each new instance gets its own clone of values, which keeps its parameters separate
            // from the Builder's and from other instances.
            return new QueryBuilder<T2>(this, dao, sql, values.clone(), limit, offset);
        }
    }
}
