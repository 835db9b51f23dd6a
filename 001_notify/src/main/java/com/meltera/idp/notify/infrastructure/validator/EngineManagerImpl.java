/*
 * Keeps a registry of engine metadata objects keyed by string, plus a second map from each key to
 * that metadata's name(). load() fills the registry by scanning the classpath. It splits a system
 * property into packages, resolves every .class resource under each, loads each class, and keeps
 * only concrete EngineMetadata subtypes that carry the annotation type given to the constructor.
 * Each match is created through its no-argument constructor and registered through put(). get(),
 * getMetadata() and contains() read the registry, and the single-argument constructor backs it
 * with a ConcurrentHashMap while the two-argument one uses a HashMap.
 */
package com.meltera.idp.notify.infrastructure.validator;

import com.meltera.idp.notify.infrastructure.EngineManager;
import com.meltera.idp.notify.infrastructure.EngineMetadata;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.ClassMetadata;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;

public class EngineManagerImpl <T extends Annotation> implements EngineManager
{
    private static final Logger LOG = LoggerFactory.getLogger(EngineManagerImpl.class);

    private static final String RESOURCE_PATTERN = "/**/*.class";
    /**
     * The default resolver uses its own default loader; the two-argument constructor replaces it
     * with one bound to the chosen class loader.
     */
    private ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();

    private Map<String, EngineMetadata> store;              //key:engine msg name ,value:engine metadata

    /**
     * Maps each store key to that engine's name(); put(), remove() and clear() keep it in step.
     */
    private Map<String, String > engineDisplayName = new HashMap<String, String>();
    private ClassLoader classLoader;

    private Class<T> clazz;                                 //用于查找消息引擎的注解类型

    public EngineManagerImpl( Class<T> clazz )
    {
        this.classLoader = getClass().getClassLoader();     //默认是当前类的加载器
        this.clazz = clazz;
        store = new ConcurrentHashMap<String, EngineMetadata>();    //默认设置为支持并发的hashmap
    }

    /**
     * 获取所有网关名称列表
     * @return 网关名称列表
     */
    @Override
    public Collection<String> getAllEngineNames()
    {
        // Returns the store's key-set view rather than a copy, so later put(), remove() and
        // clear() calls show through it.
        return store.keySet();
    }

    public Map<String, String > getEngineDisplayName(){
        // Hands out the internal map itself, so a caller's changes alter what this manager holds.
        return engineDisplayName;
    }

    /**
     * 网关的json数据结构
     * @param name 网关类型
     * @return 网关的json数据结构
     */
    @Override
    public String getMetadata( String name )
    {
        // The name must already be registered, because metadata() is called directly on whatever
        // store.get returns.
        return store.get(name).metadata();
    }

    public EngineManagerImpl(ClassLoader loader, Class<T> clazz )
    {
        // A null loader falls back to the loader of this class, as in the single-argument
        // constructor.
        this.classLoader = null != loader ? loader: getClass().getClassLoader();
        resourcePatternResolver = new PathMatchingResourcePatternResolver(this.classLoader);
        this.clazz = clazz;
        store = new HashMap<String, EngineMetadata>();
    }

    @Override
    public EngineMetadata get( String name )
    {
        return store.get(name);
    }

    public void put( String name , EngineMetadata engineMetadata )
    {
        // Null names or metadata are ignored without error; a name already present has its entry
        // replaced in both maps.
        if( null != name && null != engineMetadata )
        {
            store.put( name, engineMetadata );
            engineDisplayName.put(name, engineMetadata.name());
        }
    }

    public void remove( String name )
    {
        if(  null != name && store.containsKey( name ) )
            store.remove( name );
        // This runs outside the if, so it is reached even for null or unknown names; HashMap
        // accepts a null key here.
        engineDisplayName.remove( name );
    }

    public boolean contains( String name )
    {
        return null != name && store.containsKey( name );
    }

    public void clear()
    {
        store.clear();
        engineDisplayName.clear();
    }

    /**
     * 加载通知网关的元数据
     * @throws IOException
     */
    public void load() throws IOException
    {
        /*
         * 加载带有指定注解的类
         */
        String packages = System.getProperty( "notify.engine.base.package", "com.meltera.idp.notify" );
        // The property is a comma-separated list whose entries are not trimmed, so "a.b,c.d" gives
        // two scans, "a/b" and "c/d".
        for( String pk : packages.split(",") )
        {
            pk = pk.replaceAll( "\\.", "/" );
            LOG.debug( " Begin scanning msg engine of {} in package:[{}/**]", clazz.getCanonicalName() ,pk );
            String pattern = "classpath*:" + pk + RESOURCE_PATTERN;
            Resource resources[] = resourcePatternResolver.getResources( pattern ); //待加载的类对应的资源

            // A fresh caching reader factory is made for each package, so cached metadata is not
            // shared between packages.
            MetadataReaderFactory metadataReaderFactory = new CachingMetadataReaderFactory( resourcePatternResolver );
            for( Resource res : resources )
            {
                // Resources that cannot be read are skipped without a log entry.
                if( res.isReadable() )
                {
                    try
                    {
                        MetadataReader metadataReader = metadataReaderFactory.getMetadataReader(res);
                        ClassMetadata classMetadata = metadataReader.getClassMetadata();
                        String className = classMetadata.getClassName();
                        // Class.forName initialises the class through the manager's class loader, so
                        // the static initialisers of every scanned class run here.
                        Class c = Class.forName(className, true, classLoader);  //加载类
                        //类满足以下条件，加入容器管理
                        if( !c.isInterface() &&
                                !Modifier.isAbstract( c.getModifiers() )  &&
                                EngineMetadata.class.isAssignableFrom( c ) && !EngineMetadata.class.equals(c) )
                        {
                            // Classes that pass the type checks but lack the annotation are
                            // skipped without a log entry.
                            T engine = ( T )c.getAnnotation(clazz);
                            if( null != engine )  //包含注解
                            {
                                // The class needs an accessible no-argument constructor; a failure
                                // here lands in the catch below and that class is skipped.
                                EngineMetadata engineMetadata = ( EngineMetadata )c.newInstance();
                                // Engines are keyed by minorType(), while the log line reports
                                // majorType(); two classes with the same minorType() leave only
                                // the one scanned last.
                                put(engineMetadata.minorType(),  engineMetadata);
                                LOG.debug(  " Find msg engine of {} ,[class:{}][type:{}]",
                                        clazz.getSimpleName(),
                                        className,
                                        engineMetadata.majorType() );
                            }
                        }
                    }
                    catch( Throwable e ){    //异常不中断加载声明的消息网关，跳过.可能自定义的是非消息网关类
                        // With the throwable as the last argument, SLF4J logs its stack trace
                        // along with the resource.
                        LOG.warn( " Skip class of {} while scanning msg engine", res, e );
                    }
                }
            }
        }
        LOG.debug(" Finish scanning msg engine of {}" ,clazz.getCanonicalName());
    }
}
