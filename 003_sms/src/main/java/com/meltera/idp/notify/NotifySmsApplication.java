package com.meltera.idp.notify;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Starts the SMS services; component and mapper scanning cover com.meltera.idp.notify.
 */
@SpringBootApplication
public class NotifySmsApplication {

    public static void main(String[] args) {
        SpringApplication.run(NotifySmsApplication.class, args);
    }

    /**
     * Pagination for selectPage: without it every row comes back and no totals are counted.
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }
}
